/*
 * Drives the home screen. onCreateView binds the header, the scan and switch-user controls, the
 * top banner and five module buttons, and onViewCreated then fills them through setAll. Methods
 * tagged with BschBroadcastSubscriber carry broadcast tags for BschBroadcastManager, with which
 * the fragment registers in onCreateView and unregisters in onDestroy. Role data comes from
 * UserRoleService, buttons from ModuleService with badges from MsgService, and the lower content
 * is a ParentHomeFragment in content_panel2 whose scroll requests move the outer MainScrollView.
 */
package com.elterel.elterel.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.elterel.BaseActivity;
import com.elterel.elterel.MainBaseFragment;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.UserRoleService;
import com.elterel.elterel.home.model.TopScrollItem;
import com.elterel.elterel.home.model.UserRoleItem;
import com.elterel.elterel.home.service.TopScrollService;
import com.elterel.elterel.home.widget.HPageScrollView;
import com.elterel.elterel.home.widget.MainScrollView;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.module.model.BuildInModuleItem;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.utils.DownloadTask;
import com.elterel.elterel.utils.Downloader;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.elterel.utils.Utils;
import com.elterel.elterel.webapp.WebAppActivity;
import com.elterel.elterel.widget.BImageButton;
import com.elterel.elterel.widget.BadgeView;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.Group;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.ui.parenthome.fragment.ParentHomeFragment;
import com.zxingscan.android.CaptureActivity;

import java.util.List;
import java.util.Map;

public class HomeFragment extends MainBaseFragment
        implements HPageScrollView.OnTopScrollSelectedListener {

    private ImageView schoolLogoImageView;
    private TextView schoolNameTextView;
    private TextView userNameTextView;
    private ImageView userImageView1;
    private ImageView userImageView2;
    private BadgeView roleBadgeView;

    private HPageScrollView mHPageScrollView;

    /**
     * Fixed at five slots. setButtonBar caps modules at five and hides unused slots, so the array
     * size, the home_btn0 to home_btn4 views and that limit must stay in step.
     */
    private final BImageButton[] buttons = new BImageButton[5];

    private ViewGroup mainPanel;
    private MainScrollView mainScrollView;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * Created on the first showMainView call and reused afterwards; doHomeDataChanged calls it
     * directly.
     */
    private ParentHomeFragment parentHomeFragment;


    public HomeFragment() {

    }


    @Override
    protected int getResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getStatusBarRelateWidget() {
        return R.id.tool_bar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        System.out.println("HomeFragment onCreateView: " + this);

        // Paired with unReg in onDestroy.
        BschBroadcastManager.Inst.reg(this);

        schoolLogoImageView = mView.findViewById(R.id.img_school_logo);
        schoolNameTextView = mView.findViewById(R.id.tv_school_name);
        userNameTextView = mView.findViewById(R.id.tv_user_name);
        userImageView1 = mView.findViewById(R.id.user_img1);
        userImageView2 = mView.findViewById(R.id.user_img2);
        roleBadgeView = mView.findViewById(R.id.role_badge);

        mView.findViewById(R.id.btn_scan).setOnClickListener(v -> scan());
        mView.findViewById(R.id.btn_switch_user).setOnClickListener(v -> switchUser());
        mView.findViewById(R.id.head_panel).setOnClickListener(v -> switchUser());
        mView.findViewById(R.id.img_school_logo).setOnClickListener(v -> switchUser());

        createLunboView();

        buttons[0] = mView.findViewById(R.id.home_btn0);
        buttons[1] = mView.findViewById(R.id.home_btn1);
        buttons[2] = mView.findViewById(R.id.home_btn2);
        buttons[3] = mView.findViewById(R.id.home_btn3);
        buttons[4] = mView.findViewById(R.id.home_btn4);

        initMainScrollView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAll();
    }

    /**
     * Fills the header, banner and buttons at once, but adds the ParentHomeFragment only 500 ms
     * later through a Handler.
     */
    public void setAll(){
        showSchool();

        showUser();

        loadTopScroll();

        setButtonBar();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMainView();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        BschBroadcastManager.Inst.unReg(this);
        // loadTopScroll checks this field for null, so a banner broadcast after this point does
        // nothing.
        mHPageScrollView = null;
        super.onDestroy();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * The listener removes itself on its first call, so the panel is sized once. main_panel takes
     * the measured height of the scroll view, e.g. a 1600 px scroll view gives a 1600 px panel,
     * and 300 ms later the view scrolls to the top.
     */
    private void initMainScrollView() {
        mainPanel = mView.findViewById(R.id.main_panel);
        mainScrollView = mView.findViewById(R.id.main_scroll_view);
        listener = () -> {
            mainScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

            ViewGroup.LayoutParams params = mainPanel.getLayoutParams();
            params.height = mainScrollView.getHeight();
            mainPanel.setLayoutParams(params);

            new Handler().postDelayed(() -> mainScrollView.scrollToTop(), 300);
        };
        mainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Shows the current role's school, found across the main and bound users by schoolById. The
     * default logo is set before any download, so it stays when the logo address is empty or the
     * loader reports a non-zero error code; only errCode 0 replaces it.
     */
    public void showSchool() {
        UserSysRole curRole = BschAutho.Inst.getCurRole();
        if (null == curRole) {
            schoolLogoImageView.setImageResource(R.mipmap.defaultschool);
            schoolNameTextView.setText("");
            return;
        }
        Group school = UserRoleService.Inst.schoolById(curRole.getSchId());

        if (null != school) {
            schoolNameTextView.setText(school.getName());
            schoolLogoImageView.setImageResource(R.mipmap.defaultschool);
            if (!TextUtils.isEmpty(school.getLogoAddress())) {
                String localUrl = BschStorage.Inst.imageUrlCacheName(school.getLogoAddress());
                ImageLoader.ImageLoadTask imgLoadTask = new ImageLoader.ImageLoadTask(school.getLogoAddress(), localUrl);
                imgLoadTask.setType(4);
                imgLoadTask.setScaleSize(200);
                imgLoadTask.setCornerRadius(20);

                imgLoadTask.setListener(($errCode, $task, $bitmap) -> {
                    if ($errCode != 0) {
                        return;
                    }
                    schoolLogoImageView.setImageBitmap($bitmap);
                });
                ImageLoader.Inst.addTask(imgLoadTask);
            }
        } else {
            schoolLogoImageView.setImageResource(R.mipmap.defaultschool);
            schoolNameTextView.setText("");
        }
    }

    /**
     * Clears the name and hides the second avatar first, so a shorter result leaves no stale data.
     * Entry 0, which is the selected role when one exists, supplies the name and first avatar and
     * resets the badge to 0. Entry 1, if present, fills the second avatar and recomputes the badge
     * through setRoleBadge.
     */
    public void showUser() {
        userNameTextView.setText("");
        userImageView2.setVisibility(View.INVISIBLE);
        List<UserRoleItem> showItems = UserRoleService.Inst.curShowUserRoles();
        if (showItems.size() > 0) {
            UserRoleItem item = showItems.get(0);
            userNameTextView.setText(item.getUserName());
            loadHeadImg(item, userImageView1);
            roleBadgeView.setBadgeCount(0);
        }

        if (showItems.size() > 1) {
            UserRoleItem item = showItems.get(1);
            userImageView2.setVisibility(View.VISIBLE);
            loadHeadImg(item, userImageView2);

            setRoleBadge();
        }
    }

    @BschBroadcastSubscriber(tag = "_bsch_msg_changed_broadcast_action_")
    public void setRoleBadge() {
        List<UserRoleItem> items = UserRoleService.Inst.loadData();
        if (Utils.isEmpty(items) || items.size() < 2) {
            return;
        }
        UserRoleService.Inst.setTodoCount(items);
        UserSysRole curRole = BschAutho.Inst.getCurRole();
        int count = 0;
        for (UserRoleItem item1 : items) {
            UserSysRole role = new UserSysRole();
            role.setUserId(item1.getUserId());
            role.setSchId(item1.getSchoolId());
            role.setRoleId(item1.getRoleId());
            if (role.equals(curRole)) {
                continue;
            }
            count += item1.getTodoCount();
        }
        roleBadgeView.setBadgeCount(count);
    }

    /**
     * Uses the default avatar for an empty URL. Otherwise the image loads asynchronously into the
     * given view; on a non-zero error code the view keeps what it showed before.
     */
    private void loadHeadImg(UserRoleItem item, ImageView imageView) {
        String url = item.getPictureUrl();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.user_def);
            return;
        }
        String lastUrl = (String) imageView.getTag();
        String localUrl = BschStorage.Inst.imageUrlCacheName(url);
        ImageLoader.ImageLoadTask imgLoadTask = new ImageLoader.ImageLoadTask(url, localUrl);
        imgLoadTask.setType(3);
        imgLoadTask.setScaleSize(200);

        imgLoadTask.setListener(($errCode, $task, $bitmap) -> {
            if($errCode!=0){
                return;
            }
            imageView.setImageBitmap($bitmap);
        });
        ImageLoader.Inst.addTask(imgLoadTask);
    }

    @BschBroadcastSubscriber(tags = {"_bsch_home_mod_changed_broadcast_action_", "_bsch_msg_changed_broadcast_action_"})
    public void setButtonBar() {
        Map<Integer, Integer> appTodoCount = MsgService.Inst.getAppTodoCount();
        List<ModuleItem> items = ModuleService.Inst.getMySeledModule();
        int i = 0;
        for (; i < items.size() && i < 5; i++) {
            ModuleItem item = items.get(i);
            buttons[i].setVisibility(View.VISIBLE);
            buttons[i].setTitle(item.getName());
            setIcon(item, buttons[i]);
            buttons[i].setOnClickListener(v -> ModuleService.Inst.moduleNav(item, mActivity));

            Integer appId = item.getId();
            Integer count = appTodoCount.get(appId);
            if (null != count) {
                buttons[i].setBadgeCount(count);
            } else {
                buttons[i].setBadgeCount(0);
            }
        }

        for (; i < 5; i++) {
            buttons[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks an icon in this order. First comes the bitmap already cached on the module. Next, the
     * icon file on disk is decoded and cached. If that file cannot be decoded, the default icon
     * shows now and a download starts. Failing those, a resource id above 0 is used, and otherwise
     * the default icon. Caching on ModuleItem spares later calls the decode.
     */
    private void setIcon(ModuleItem appInfo, BImageButton button) {
        if (null != appInfo.getIconBitmap()) {
            button.setIcon(appInfo.getIconBitmap());
        } else if (appInfo.getIconUrl() != null && appInfo.getIconFileName() != null) {

            Bitmap bitmap = BitmapFactory.decodeFile(appInfo.getIconFileName());

            if (null != bitmap) {
                appInfo.setIconBitmap(bitmap);
                button.setIcon(bitmap);
            } else {
                button.setIcon(R.drawable.defappicon);

                DownloadTask dt = new DownloadTask();
                dt.setUrl(appInfo.getIconUrl());
                dt.setFileName(appInfo.getIconFileName());
                // Acts only on errCode 0; a file that still fails to decode leaves the default
                // icon in place.
                dt.setListener(task -> {
                    if (task.getErrCode() == 0) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(appInfo.getIconFileName());
                        if (null != bitmap1) {
                            appInfo.setIconBitmap(bitmap1);
                            button.setIcon(bitmap1);
                        }
                    }
                });
                Downloader.Inst.addTask(dt);
            }
        } else if (appInfo.getIconSource() > 0) {
            button.setIcon(appInfo.getIconSource());
        } else {
            button.setIcon(R.drawable.defappicon);
        }
    }


    /**
     * Sets the home page host only when the HOME_SERVICE module exists. The ParentHomeFragment is
     * created and committed once, allowing state loss: this runs 500 ms after the view is created,
     * when the user may have left the app. msg 1 scrolls to the bottom, any other value to the top.
     */
    private void showMainView() {
        ModuleItem moduleItem = ModuleService.Inst.sysModByTag(BuildInModuleItem.HOME_SERVICE.getTag());
        if (null != moduleItem) {
            ApplicationEnum.instance.setHomePageHost(moduleItem.getPkdAddress());
        }
        if (parentHomeFragment == null) {
            parentHomeFragment = ParentHomeFragment.newInstance();
            FragmentTransaction transaction = ((BaseActivity) mActivity).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_panel2, parentHomeFragment);
            transaction.commitAllowingStateLoss();
            // The listener is attached right after the commit; toDetail hands the module id and
            // URL to ModuleService navigation.
            parentHomeFragment.setmListener(new ParentHomeFragment.OnFragmentScrollListener() {
                @Override
                public void onFragmentScroll(int msg) {
                    if (msg == 1) {
                        mainScrollView.scrollToBottom();
                    } else {
                        mainScrollView.scrollToTop();
                    }
                }

                @Override
                public void toDetail(int module, String url) {
                    ModuleService.Inst.moduleNav(module, url, mActivity);
                }
            });
        } else {
            // Later calls, such as from userRoleChanged, reload the existing child instead of
            // adding a new one.
            parentHomeFragment.reload();
        }

    }

    @BschBroadcastSubscriber(tag = "_bsch_home_data_changed_action_")
    public void doHomeDataChanged(Intent intent) {
        int itemId = intent.getIntExtra("id", 0);
        int operation = intent.getIntExtra("type", 0);
        if (itemId == 0) {
            return;
        }
        parentHomeFragment.refreshItem(itemId, operation);
    }

    /**
     * Opens the scanner; its callback closes the capture screen and opens the scanned text as a
     * page in WebAppActivity.
     */
    private void scan() {
        CaptureActivity.startActivity(mActivity, (activity, command) -> {
                    activity.finish();
                    WebAppActivity.startActivity(mActivity, command, "浏览");

                    return 1;
                }
        );
    }


    private void switchUser() {
        SwitchUserActivity.startActivity(mActivity);
    }

    @BschBroadcastSubscriber(tags = {"_bsch_user_role_changed_broadcast_action_",
            "_bsch_autho_login_finish_broadcast_action_"})
    public void userRoleChanged() {
        showSchool();
        showUser();
        TopScrollService.Inst.load();
        showMainView();
    }

    private void createLunboView() {
        mHPageScrollView = mView.findViewById(R.id.top_scroll_panel);
        mHPageScrollView.setOnTopScrollSelectedListener(this);

        mHPageScrollView.setImageInset(true);
    }

    @BschBroadcastSubscriber(tag = "_bsch_top_scroll_load_broadcast_action_")
    public void loadTopScroll() {
        // Guards against calls after onDestroy has cleared the banner view.
        if (null != mHPageScrollView) {
            mHPageScrollView.setItems(TopScrollService.Inst.getItems());
        }
    }

    @Override
    public void onTopScrollSelected(TopScrollItem item) {
        if (item.getType() == 1) {
            WebAppActivity.startActivity(mActivity, item.getCommand(), item.getTitle());
        } else if (item.getType() == 2) {
            try {
                int moduleId = Integer.parseInt(item.getCommand());
                ModuleItem moduleItem = ModuleService.Inst.moduleById(moduleId);
                if (null != moduleItem) {
                    ModuleService.Inst.moduleNav(moduleItem, mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTopScrollImgLoaded() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the no-role hint follows the latest role data each time the
        // screen returns.
        this.checkUserRole();
    }

    @BschBroadcastSubscriber(tags = {"release_stu_success", "bind_stu_success"})
    public void childChanged() {
        // Refreshes user info first and checks roles only in the callback, after the refresh
        // reports back, whatever its error code.
        BschAutho.Inst.freshUserInfo(($errCode, $errMsg) -> {
            checkUserRole();
        });
    }

    /**
     * Shows the no-role hint when loadData returns nothing. loadData drops parent roles and
     * returns empty when the main user has no roles, so an account holding only parent roles also
     * sees the hint.
     */
    public void checkUserRole() {
        List<UserRoleItem> items = UserRoleService.Inst.loadData();
        LinearLayout linearLayout = mView.findViewById(R.id.no_role_hint_panel);
        if (items == null || items.isEmpty()) {

            linearLayout.setVisibility(View.VISIBLE);
        } else {

            linearLayout.setVisibility(View.GONE);
        }
    }
}
