/*
 * Screen for the signed-in user. onCreateView wires the clear-cache and check-update buttons,
 * shows the version name and registers with BschBroadcastManager. It then fills the user fields
 * once via showUser. Registration is undone in onDestroy. After that, showUser runs again whenever
 * a role-changed or login-finished broadcast arrives, reading the user from BschAutho and the
 * roles from UserRoleService each time.
 */
package com.elterel.elterel.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.elterel.MainBaseFragment;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.UpdateManager;
import com.elterel.elterel.common.UserRoleService;
import com.elterel.elterel.home.model.UserRoleItem;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.utils.DeviceUtils;

/**
 * The "me" tab: the signed-in user's picture, name, account and current role as BschAutho holds
 * them, with clearing the cache and checking for a newer version.
 */
public class MeFragment extends MainBaseFragment {

    @Override
    protected int getResource() {
        return R.layout.fragment_me;
    }

    @Override
    protected int getStatusBarRelateWidget() {
        return R.id.title_bar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The callback's first value is read as a Boolean success flag that picks between the
        // "cleared" and "failed" toast texts. The toast goes through runOnUiThread so it shows no
        // matter which thread runs the callback.
        mView.findViewById(R.id.btn_clean_cache).setOnClickListener(v -> BschStorage.Inst.cleanCache(objs ->
                mActivity.runOnUiThread(() -> Toast.makeText(mActivity,
                        (boolean) objs[0] ? "缓存已清除" : "清除缓存失败", Toast.LENGTH_SHORT).show())));
        // The result callback is empty, so anything shown about an update comes from UpdateManager
        // itself.
        mView.findViewById(R.id.btn_check_update).setOnClickListener(v ->
                UpdateManager.Inst.checkNeedUpdate(mActivity, objs -> {
                }, true));
        ((TextView) mView.findViewById(R.id.tv_version)).setText(DeviceUtils.getVersionName(mActivity));
        // Must come before showUser runs from a broadcast, and must be balanced by the unReg in
        // onDestroy, or the manager keeps calling into a destroyed fragment.
        BschBroadcastManager.Inst.reg(this);
        showUser();
        return mView;
    }

    @Override
    public void onDestroy() {
        // Unregister before the base teardown so no broadcast reaches showUser once the view is
        // gone.
        BschBroadcastManager.Inst.unReg(this);
        super.onDestroy();
    }

    /**
     * Runs directly once from onCreateView and again for each broadcast with either tag. It uses
     * mView, so it needs the view already created.
     */
    @BschBroadcastSubscriber(tags = {"_bsch_user_role_changed_broadcast_action_", "_bsch_autho_login_finish_broadcast_action_"})
    public void showUser() {
        UserBaseInfo user = BschAutho.Inst.getUserBaseInfo();
        TextView nameView = mView.findViewById(R.id.tv_name);
        TextView accountView = mView.findViewById(R.id.tv_account);
        TextView roleView = mView.findViewById(R.id.tv_role);
        ImageView avatar = mView.findViewById(R.id.iv_avatar);
        // Resetting to the default first means a user without a picture, or a failed load, never
        // keeps a previous user's avatar.
        avatar.setImageResource(R.mipmap.user_def);
        // With no signed-in user, every text is cleared and no roles are read.
        if (user == null) {
            nameView.setText("");
            accountView.setText("");
            roleView.setText("");
            return;
        }
        nameView.setText(user.getName());
        accountView.setText(user.getAccount());
        // Cleared before the loop so the role line stays empty when no role is selected.
        roleView.setText("");
        for (UserRoleItem item : UserRoleService.Inst.loadData()) {
            if (item.getSelected()) {
                // For example, school "North" with role "Teacher" gives "North Teacher"; a null
                // school name gives just "Teacher". If several items are selected, the last one in
                // the list wins.
                roleView.setText((item.getSchoolName() == null ? "" : item.getSchoolName() + " ") + item.getRoleName());
            }
        }
        if (!TextUtils.isEmpty(user.getProfilePicture())) {
            ImageLoader.ImageLoadTask task = new ImageLoader.ImageLoadTask(user.getProfilePicture(),
                    BschStorage.Inst.imageUrlCacheName(user.getProfilePicture()));
            // Loaded as a circle-masked image scaled with size 200. The cache name again comes
            // from the picture URL.
            task.setType(ImageLoader.IMG_TYPE_CIRCLE_MASK);
            task.setScaleSize(200);
            task.setListener((errCode, loadTask, bitmap) -> {
                // On failure the default avatar set above stays.
                if (errCode == ImageLoader.SUCCESS) avatar.setImageBitmap(bitmap);
            });
            ImageLoader.Inst.addTask(task);
        }
    }
}
