/*
 * Contacts screen. It shows the saved contacts at once, then asks MsgService to refresh and
 * redraws through the same showTree when that finishes. showTree turns the flat department and
 * contact lists into trees of DeptTreeNode. It links departments by parentId and hangs contacts
 * under their deptId. It then numbers the depth of every node and hands the roots to
 * DeptTreeAdapter. Taps on a contact come back through onChat and onPhone.
 */
package com.elterel.elterel.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.elterel.elterel.BaseActivity;
import com.elterel.elterel.R;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.message.model.ContactGroup;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.message.widget.DeptTreeAdapter;
import com.elterel.elterel.message.widget.DeptTreeNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：学校的部门树（可展开/收起），联系人一行可发起对话或拨打电话。
 * 先显示已保存的通讯录，再从服务器刷新。
 */
public class ContactsActivity extends BaseActivity implements DeptTreeAdapter.NodeTreeListener {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ContactsActivity.class));
    }

    private ListView listView;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_contacts);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        listView = findViewById(R.id.lv_contacts);
        // Drawing before loading shows whatever is already saved, and the callback draws again
        // with the refreshed lists.
        showTree();
        MsgService.Inst.loadContacts(this::showTree);
    }

    private void showTree() {
        // The refresh callback can arrive after the screen is closing; building views then is
        // skipped.
        if (isFinishing()) {
            return;
        }
        List<ContactGroup> depts = MsgService.Inst.getDepts();
        List<Buddy> buddies = MsgService.Inst.getDeptContacts();
        // Keyed by department id. If two departments share an id, the later one replaces the
        // earlier in the map.
        Map<Integer, ContactGroup> deptMap = new HashMap<>();
        for (ContactGroup dept : depts) {
            deptMap.put(dept.getId(), dept);
        }
        LinkedList<DeptTreeNode> roots = new LinkedList<>();
        for (ContactGroup dept : depts) {
            ContactGroup parent = deptMap.get(dept.getParentId());
            // A department whose parent id matches no department, or points at itself, becomes a
            // root. Departments that point at each other in a longer loop are never reached from a
            // root and are not shown.
            if (parent == null || parent == dept) {
                roots.add(dept);
            } else {
                // Sub-departments are appended here, before any contacts, so in each children list
                // the sub-departments come first, then the contacts.
                parent.get_childrenList().add(dept);
            }
        }
        for (Buddy buddy : buddies) {
            ContactGroup dept = deptMap.get(buddy.getDeptId());
            // A contact whose department id matches no department is left out of the tree.
            if (dept != null) {
                dept.get_childrenList().add(buddy);
            }
        }
        for (DeptTreeNode root : roots) {
            // Depth-first numbering: a root gets 0, its children 1, their children 2, and so on.
            setLevel(root, 0);
        }
        DeptTreeAdapter adapter = new DeptTreeAdapter(this, listView, roots);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // 只有一个根部门时直接展开
        if (roots.size() == 1) {
            adapter.expand(0);
        }
        // The empty hint shows only when there is no root department; contacts without a
        // department do not count.
        findViewById(R.id.empty_hint_panel).setVisibility(roots.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setLevel(DeptTreeNode node, int level) {
        node.set_level(level);
        for (DeptTreeNode child : node.get_childrenList()) {
            setLevel(child, level + 1);
        }
    }

    @Override
    public void onChat(DeptTreeNode treeNode) {
        // Department rows also reach here; only a contact starts a conversation.
        if (!(treeNode instanceof Buddy)) {
            return;
        }
        Buddy buddy = (Buddy) treeNode;
        // The conversation group is looked up from the contact's id and tarUser and opened in the
        // detail screen.
        MsgDetailActivity.startActivity(this, MsgService.Inst.groupByBuddyId(buddy.getId(), buddy.getTarUser()));
    }

    @Override
    public void onPhone(DeptTreeNode treeNode) {
        // Does nothing for departments or for a contact with a null or empty first phone number.
        if (!(treeNode instanceof Buddy) || TextUtils.isEmpty(((Buddy) treeNode).getPhone())) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((Buddy) treeNode).getPhone())));
    }
}
