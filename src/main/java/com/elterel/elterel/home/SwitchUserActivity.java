/*
 * Shows a list of every role the user can switch to, built by UserRoleService together with its
 * to-do counts. Tapping a row that is not current writes that role to BschAutho as the current
 * role, reloads the modules for it and closes the screen. Rows load their avatars asynchronously
 * through ImageLoader, and a view tag keeps results from landing on a recycled row.
 */
package com.elterel.elterel.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.elterel.BaseActivity;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.UserRoleService;
import com.elterel.elterel.home.model.UserRoleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.elterel.widget.BadgeView;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;

import java.util.List;

/**
 * Lists the roles of the user and of the bound users, each with its school and to-do count; the
 * current one is checked. Choosing another makes it the current role, loads its modules and
 * closes the screen.
 */
public class SwitchUserActivity extends BaseActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SwitchUserActivity.class));
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_switch_user);
        // The back button only closes the screen, leaving the current role unchanged.
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        List<UserRoleItem> items = UserRoleService.Inst.loadData();
        // Counts are filled into the same list before the adapter shows it.
        UserRoleService.Inst.setTodoCount(items);
        ListView listView = findViewById(R.id.lv_roles);
        listView.setAdapter(new RoleAdapter(items));
        // The click position indexes the same list the adapter shows, so the tapped row maps to
        // its item.
        listView.setOnItemClickListener((parent, view, position, id) -> select(items.get(position)));
    }

    private void select(UserRoleItem item) {
        // Picking the role that is already current only closes the screen, without reloading
        // modules.
        if (!item.getSelected()) {
            // Only school, user and role id are set, which are the three fields UserSysRole
            // equality compares.
            UserSysRole role = new UserSysRole();
            role.setUserId(item.getUserId());
            role.setSchId(item.getSchoolId());
            role.setRoleId(item.getRoleId());
            BschAutho.Inst.setCurRole(role);
            // Runs after setCurRole, so the modules are loaded for the newly chosen role.
            ModuleService.Inst.loadModule();
        }
        finish();
    }

    private class RoleAdapter extends BaseAdapter {
        private final List<UserRoleItem> items;

        RoleAdapter(List<UserRoleItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old contents, so every field below is reset for the current
            // item.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(SwitchUserActivity.this).inflate(R.layout.switch_user_item, parent, false);
            UserRoleItem item = items.get(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(item.getUserName());
            ((TextView) view.findViewById(R.id.tv_desc)).setText(
                    (item.getSchoolName() == null ? "" : item.getSchoolName() + " ") + item.getRoleName());
            ((BadgeView) view.findViewById(R.id.badge)).setBadgeCount(item.getTodoCount());
            // INVISIBLE keeps the check mark's space, so row text does not shift between selected
            // and unselected rows.
            view.findViewById(R.id.iv_selected).setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);

            ImageView avatar = view.findViewById(R.id.iv_avatar);
            // The default picture is set first, so a recycled row never shows the previous user's
            // avatar while loading.
            avatar.setImageResource(R.mipmap.user_def);
            // The tag records which URL this row now expects, for the check when the load
            // finishes.
            avatar.setTag(item.getPictureUrl());
            if (!TextUtils.isEmpty(item.getPictureUrl())) {
                ImageLoader.ImageLoadTask task = new ImageLoader.ImageLoadTask(item.getPictureUrl(),
                        BschStorage.Inst.imageUrlCacheName(item.getPictureUrl()));
                task.setType(ImageLoader.IMG_TYPE_CIRCLE_MASK);
                task.setScaleSize(120);
                task.setListener((errCode, loadTask, bitmap) -> {
                    // The bitmap is applied only if the row still carries this item's URL, since
                    // it may have been recycled meanwhile.
                    if (errCode == ImageLoader.SUCCESS && item.getPictureUrl().equals(avatar.getTag())) avatar.setImageBitmap(bitmap);
                });
                ImageLoader.Inst.addTask(task);
            }
            return view;
        }
    }
}
