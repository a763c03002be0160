/*
 * Tests the notice publish screen and its recipient picker under Robolectric. The main test goes
 * from the list to the publish screen, then to the picker and the file library, and back to the
 * list. Each finished screen's result is handed back with back(), and the test then checks the
 * stub server's stored notice and what each recipient's list shows. The other tests start the
 * publish screen or the picker directly with permission or module extras. They check that a blank
 * title is refused and read the picker's result tree after a class is chosen and dropped.
 */
package com.elterel.modules.ui.inform;

import static com.elterel.elterel.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoSelectObjectBean;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoSelectObjectActivity;
import com.elterel.modules.ui.inform.adapter.InfoListAdapter;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.server.NoticeRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class InfoPublishTest extends InformTestBase {

    /**
     * Job 1: a teacher writes a notice, picks a pupil and a whole class in the school's tree (its
     * rows count the pupils chosen) and a file of the school library, and publishes from his sent
     * tab; the notice shows there and in the pupil's parent's received tab.
     */
    @Test
    public void publishedNoticeReachesEachRecipient() {
        InfoListActivity list = start(InfoListActivity.class, new Intent());
        waitFor(() -> list.findViewById(R.id.id_img_add).getVisibility() == View.VISIBLE);
        click(list, R.id.id_layout_send);
        waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.id_swipe_refresh)).isRefreshing());
        click(list, R.id.id_img_add);
        InfoPublishActivity publish = next(list, InfoPublishActivity.class);
        RecyclerView classes = publish.findViewById(R.id.id_list_selected_class);
        waitFor(() -> classes.getAdapter().getItemCount() == 2); // the class list answered: default title set
        type(publish, R.id.id_edt_title, "春游通知");
        type(publish, R.id.id_edt_content, "周五春游，请穿运动鞋。");

        click(publish, R.id.id_btn_select_user);
        // Chooses the school's tree from the popup that the select-user button opens.
        clickPopup(R.id.id_txt_school);
        InfoSelectObjectActivity picker = next(publish, InfoSelectObjectActivity.class);
        RecyclerView tree = picker.findViewById(R.id.id_rv_list);
        waitFor(() -> tree.getAdapter().getItemCount() == 2); // 全部, 一年级
        clickRow(tree, 1, R.id.id_img_arrow_layout); // 一年级 → its two classes
        clickRow(tree, 2, R.id.id_img_arrow_layout); // 一年级1班 → its pupils, loaded now
        // Six rows are 全部, 一年级, its two classes and the two pupils of 一年级1班, so 张小明 sits at
        // position 3 and 一年级2班 at position 5.
        waitFor(() -> tree.getAdapter().getItemCount() == 6);
        clickRow(tree, 3, R.id.id_chk_lv3_layout); // 张小明
        clickRow(tree, 5, R.id.id_chk_lv2_layout); // 一年级2班, whole
        // One pupil plus a whole class with one pupil makes 2 chosen. The class row reads 1 of its
        // 2 pupils, and the grade row reads 2 of 3, that is 2 in 一年级1班 plus 1 in 一年级2班.
        assertEquals("2", text(picker, R.id.id_txt_user_selected_num));
        assertEquals("学生  1/2", rowText(tree, 2, R.id.id_txt_num_lv2));
        assertEquals("学生  2/3", rowText(tree, 1, R.id.id_txt_num_lv1));
        click(picker, R.id.id_btn_submit);
        back(picker, publish);
        // The publish screen shows the picker's total of 2 once the result has been handed back.
        assertEquals("全校2人", text(publish, R.id.id_txt_sch_select_user_num));

        click(publish, R.id.id_txt_attach);
        AttachesSelectActivity library = next(publish, AttachesSelectActivity.class);
        RecyclerView files = library.findViewById(R.id.id_rv_list);
        waitFor(() -> files.getAdapter().getItemCount() == 3); // 教学资料, 开学通知.txt, 校园风景.jpg
        // Row 1 is 开学通知.txt, which the stored notice must later carry as its first file.
        clickRow(files, 1, R.id.id_file_checkBox);
        click(library, R.id.id_btn_submit_attaches);
        back(library, publish);

        click(publish, R.id.id_btn_submit);
        waitFor(() -> publish.isFinishing());
        back(publish, list);
        // The success tip is a popup shown on the list after the publish screen finishes.
        assertEquals("发布成功", popupText(R.id.id_tip_pop_txt1));
        NoticeRoutes.Notice sent = NoticeRoutes.of(stub.server).notices.get(0);
        assertEquals("开学通知.txt", sent.files.get(0).get("FileTrueName"));

        assertShown(list, "春游通知", "周五春游，请穿运动鞋。");
        signIn("parent");
        // The same notice must reach the pupil's parent as well: a fresh list opened as that
        // account shows it as its only row.
        assertShown(start(InfoListActivity.class, new Intent()), "春游通知", "周五春游，请穿运动鞋。");
    }

    /** Job 5: with recipients chosen but no title, publishing is refused with the screen's message. */
    @Test
    public void emptyTitleIsRefused() {
        Intent intent = new Intent().putExtra("info_add_permission_type", "3")
                .putExtra("info_add_permission_uname", "陈静").putExtra("info_add_permission_sname", "实验小学");
        InfoPublishActivity publish = start(InfoPublishActivity.class, intent);
        RecyclerView classes = publish.findViewById(R.id.id_list_selected_class);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        clickRow(classes, 0, R.id.id_layout_item_select_class);
        // The title holds only spaces, so the check must treat a blank title like an empty one.
        type(publish, R.id.id_edt_title, "  ");

        click(publish, R.id.id_btn_submit);

        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // On refusal the screen stays open and the server stores nothing.
        assertTrue(!publish.isFinishing() && NoticeRoutes.of(stub.server).notices.isEmpty());
    }

    /** Job 1: with permission "1" (the school's tree only) the screen opens and sets its default title. */
    @Test
    public void treeOnlyPermissionOpensTheScreen() {
        Intent intent = new Intent().putExtra("info_add_permission_type", "1")
                .putExtra("info_add_permission_uname", "陈静").putExtra("info_add_permission_sname", "实验小学");
        InfoPublishActivity publish = start(InfoPublishActivity.class, intent);
        // Passing only needs the wait to succeed; it shows that permission "1" still loads the
        // class list that fills in the default title.
        waitFor(() -> text(publish, R.id.id_edt_title).endsWith("日通知")); // the class list answered
    }

    /** Job 1: a chosen pupil keeps his grade partly chosen when the class beside his is chosen and dropped. */
    @Test
    public void droppingTheNextClassKeepsAChosenPupil() {
        InfoSelectObjectActivity picker = start(InfoSelectObjectActivity.class, new Intent().putExtra("info_module_type", "1"));
        RecyclerView tree = picker.findViewById(R.id.id_rv_list);
        waitFor(() -> tree.getAdapter().getItemCount() == 2); // 全部, 一年级
        clickRow(tree, 1, R.id.id_img_arrow_layout);
        clickRow(tree, 2, R.id.id_img_arrow_layout);
        waitFor(() -> tree.getAdapter().getItemCount() == 6);
        clickRow(tree, 3, R.id.id_chk_lv3_layout); // 张小明
        clickRow(tree, 5, R.id.id_chk_lv2_layout); // 一年级2班, chosen
        // A second tap on the same class row drops the class again.
        clickRow(tree, 5, R.id.id_chk_lv2_layout); // and dropped
        click(picker, R.id.id_btn_submit);
        InfoSelectObjectBean all = shadowOf(picker).getResultIntent().getParcelableExtra("info_user_select_tree");
        assertEquals(2, all.getSelected());
        // The root and the grade both report 2, so dropping the neighbouring class reset neither
        // of them.
        assertEquals(2, all.getChild().get(0).getSelected());
    }

    /**
     * Reads a text view in a row that is already laid out; a row never bound by clickRow would
     * give a null holder.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Waits for rows and then requires exactly one, so a duplicated notice would fail here.
     */
    private void assertShown(InfoListActivity list, String title, String content) {
        RecyclerView rows = list.findViewById(R.id.id_rv_list);
        waitFor(() -> !((InfoListAdapter) rows.getAdapter()).getData().isEmpty());
        List<InfoListBean.ResultBean> data = ((InfoListAdapter) rows.getAdapter()).getData();
        assertEquals(1, data.size());
        assertEquals(title, data.get(0).getTitle());
        assertEquals(content, data.get(0).getContents());
    }
}
