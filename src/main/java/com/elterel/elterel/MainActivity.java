/*
 * Hosts the main screen: a start-page overlay, then a four-page pager with a bottom tab bar for
 * home, modules, messages and profile. onCreate runs a chained startup of permissions, server
 * choice, dynamic config, system modules and login check, and shows the main pages only after
 * every step succeeds; any error finishes the activity. If the user is not logged in, the chain
 * stops and the login screen opens, and the login-finished broadcast later calls showMain.
 * Annotated broadcast methods and two RxBus subscriptions tie the activity to session, message,
 * role, navigation and update events; they are registered in onCreate and released in onDestroy.
 */
package com.elterel.elterel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.common.BschObserver;
import com.elterel.elterel.common.BschService;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.common.PermissionMan;
import com.elterel.elterel.common.Service;
import com.elterel.elterel.common.UpdateManager;
import com.elterel.elterel.common.model.UserAction;
import com.elterel.elterel.home.HomeFragment;
import com.elterel.elterel.home.service.TopScrollService;
import com.elterel.elterel.me.MeFragment;
import com.elterel.elterel.message.MessageFragment;
import com.elterel.elterel.message.MsgDetailActivity;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.module.ModuleFragment;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.webapp.WebAppActivity;
import com.elterel.elterel.widget.BottomTab;
import com.elterel.elterel.widget.ExViewPager;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.modules.component.RxBus;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.model.event.LinkEvent;
import com.elterel.utils.BschCallback;
import com.elterel.utils.BschLog;
import com.elterel.utils.StatusBarUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity implements BottomTab.OnBottomTabSelectedListener {

    /**
     * Page indices 0 to 3 map to home, module, message and me in three places: the adapter, the
     * page listener and onTabSelected. Keep all three in step.
     */
    private HomeFragment homeFragment;
    private ModuleFragment moduleFragment;
    private MessageFragment messageFragment;
    private MeFragment meFragment;
    private StartFragment startFragment;

    private BottomTab bottomTab;
    private ExViewPager mainViewPager;

    /**
     * Launches MainActivity from any activity with a plain intent and no extras.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_main);
        // The listener is attached right after setContentView so the content view already exists.
        listenKeyBoard();
    }

    /**
     * Shrinks the content view while the soft keyboard is up. The visible frame captured at setup
     * is the baseline, and a later frame more than 300 px shorter counts as the keyboard being
     * shown. Example: with a baseline 1920 high, a frame 1100 high is below 1620, so the height
     * becomes rc.bottom plus the tab bar height, one tab bar past the visible bottom.
     */
    private void listenKeyBoard(){

        final Rect originFrame = new Rect();
        final View decorView = findViewById(android.R.id.content);
        decorView.getWindowVisibleDisplayFrame(originFrame);
        ViewTreeObserver.OnGlobalLayoutListener ll = () ->
        {
            Rect rc = new Rect();
            decorView.getWindowVisibleDisplayFrame(rc);
            if (rc.height() < (originFrame.height() - 300)) {
                int newHeight = rc.bottom + bottomTab.getHeight();
                ViewGroup.LayoutParams layoutParams = decorView.getLayoutParams();
                // Comparing before setting avoids a requestLayout on every pass, which would fire
                // this global-layout listener again.
                if (layoutParams.height != newHeight) {
                    layoutParams.height = newHeight;
                    decorView.requestLayout();
                }
            } else {
                ViewGroup.LayoutParams layoutParams = decorView.getLayoutParams();
                // MATCH_PARENT is restored once the keyboard is gone.
                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    decorView.requestLayout();
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(ll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showStartFragment();
        registeReceiver();
        initBschAutho();

        // Each step starts only after the previous one emits, and the values in between are
        // ignored. The final 0 comes from checkLogin2.
        PermissionMan.Inst.checkPermission(this)
                .flatMap(flag-> Config.Inst.checkServerSelected(this))
                .flatMap(flag-> Config.Inst.loadDynaConfig())
                .flatMap(flag-> ModuleService.Inst.loadSysMod())
                .flatMap(flag-> checkLogin2())
                .subscribe(new BschObserver() {
                    @Override
                    public void doSuccess(Integer data) {
                        System.out.println("onSuccess:" + data);
                        showMain();
                        Service.Inst.uploadClientInfo(UserAction.Start);
                    }

                    @Override
                    public void doError(String message) {
                        System.out.println("onError:" + message);
                        // Any failing step closes the activity.
                        finish();
                    }
                });
    }

    /**
     * Also called after login. Creating the start fragment and the pager is guarded, so repeat
     * calls reuse the existing fragments. The pager and tab bar must be set up before load(),
     * because showHomePage uses both. canDoResumed is set last, so onResume skips the update and
     * login checks until the main pages exist.
     */
    private void showMain(){
        showStartFragment();
        startFragment.showStartPage();
        initViewPager();
        bottomTab = (BottomTab) findViewById(R.id.bottom_tab);
        bottomTab.setOnBottomTabSelectedListener(this);

        load();

        canDoResumed = true;
    }

    private void initBschAutho(){
        // Lets the authorization module read the current server from Config.
        BschAutho.Inst.setSelectedServerFetcher(objs -> Config.Inst.getSelectedServer());

        // objs[0] is the calling activity and objs[1] the callback to notify. The callback fires
        // only when the dialog leaves a different server id selected, and only after that server's
        // dynamic config has loaded. Picking the same server returns without calling it.
        BschAutho.Inst.setSelectServerCallback(objs -> {
            Activity activity = (Activity)objs[0];
            BschCallback callbck = (BschCallback) objs[1];
            int oldSvrId = Config.Inst.getSelectedServerId();
            Config.Inst.showSelecteServerDlg(activity, params -> {
                if(oldSvrId == Config.Inst.getSelectedServerId()){
                    return;
                }

                Config.Inst.loadDynaConfig(params1 ->{
                    callbck.callback(Config.Inst.getSelectedServer());
                }, true);
            });
        });

        BschAutho.Inst.setAuthoAgreementListener(activity -> {
            WebAppActivity.startActivity(activity, Config.Inst.getAgreementUrl(), "服务协议");
        });

        BschAutho.Inst.setPrivacyListener(activity -> {
            WebAppActivity.startActivity(activity, Config.Inst.getPrivacyUrl(), "隐私政策");
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to PermissionMan, whose checkPermission begins the startup chain.
        PermissionMan.Inst.onRequestPermissionsResult(grantResults);
    }

    /**
     * The user counts as logged in only with a non-empty ticket and user info that has a non-null
     * account. Otherwise this reloads the remote server list with no callback, opens the login
     * screen and returns false.
     */
    private boolean checkLogin(){
        String ticket = BschAutho.Inst.getTicket();
        UserBaseInfo baseInfo = BschAutho.Inst.getUserBaseInfo();
        if(ticket == null || ticket.isEmpty() || baseInfo == null ||
                baseInfo.getAccount() == null){

            Config.Inst.loadRemoteServer(null);

            BschAutho.Inst.startLoginActivity(this);
            return false;
        }

        return true;
    }

    /**
     * Emits 0 when logged in. When not, the Single never emits, so neither doSuccess nor doError
     * runs and the activity waits for the login-finished broadcast.
     */
    private Single<Integer> checkLogin2(){
        return Single.create(emitter -> {
            if(!checkLogin()){
                return;
            }
            emitter.onSuccess(0);
        });
    }

    /**
     * Stays false until showMain finishes and gates the checks in onResume.
     */
    boolean canDoResumed = false;
    /**
     * Also runs when the version-changed broadcast arrives. It returns true when an update is
     * needed and passes an empty callback.
     */
    @BschBroadcastSubscriber(tag = "_bsch_version_changed_broadcast_action_")
    public boolean checkNeedUpdate(){
        return UpdateManager.Inst.checkNeedUpdate(this, objs -> {
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!canDoResumed) return;
        // While an update is pending, the login check is skipped for this resume.
        if(checkNeedUpdate()) return;
        checkLogin();
    }

    /**
     * Always makes the container visible, but creates and adds the fragment only once.
     * commitAllowingStateLoss lets the add go through even after state has been saved, and any
     * exception is printed and ignored.
     */
    private void showStartFragment(){
        try {
            findViewById(R.id.start_fragment).setVisibility(View.VISIBLE);
            if(startFragment != null) return;
            startFragment = new StartFragment();
            // The fragment's finish callback hides the container; it does not remove the fragment.
            startFragment.setOnFinishHandle(objs -> hideStartFragment());
            getSupportFragmentManager().beginTransaction().add(R.id.start_fragment, startFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideStartFragment(){
        findViewById(R.id.start_fragment).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        // The stop report is sent before the receivers are released.
        Service.Inst.uploadClientInfo(UserAction.Stop);

        unRegisteReceiver();

        super.onDestroy();
    }

    private void initViewPager(){
        // This guard makes repeat showMain calls keep the existing pages and adapter.
        if (homeFragment != null) return;

        homeFragment = new HomeFragment();
        moduleFragment = new ModuleFragment();
        messageFragment = new MessageFragment();
        meFragment = new MeFragment();

        mainViewPager = (ExViewPager) findViewById(R.id.main_pager);
        // A limit of 3 keeps all four pages in memory, so switching tabs does not recreate them.
        mainViewPager.setOffscreenPageLimit(3);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pageIndex) {
                // Indices outside 0 to 3 would give null, and getCount keeps the pager inside that
                // range.
                Fragment frag = null;
                switch (pageIndex) {
                    case 0:
                        frag = homeFragment;
                        break;
                    case 1:
                        frag = moduleFragment;
                        break;
                    case 2:
                        frag = messageFragment;
                        break;
                    case 3:
                        frag = meFragment;
                        break;
                }

                return frag;
            }

            @Override
            public int getCount() {
                return 4;
            }
        };

        mainViewPager.setAdapter(adapter);

        // Swipes keep the tab bar and status bar in step. The setCurrentItem inside each show
        // method targets the page that is already current.
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch(position){
                    case 0:
                        showHomePage();
                        break;

                    case 1:
                        showModPage();
                        break;

                    case 2:
                        showMsgPage();
                        break;

                    case 3:
                        showMePage();
                        break;
                }
                super.onPageSelected(position);
            }
        });
    }

    private void load(){
        // The service is started with the application instance as context.
        BschService.startService(BschApplication.inst());
        showHomePage();
        loadData();
    }

    private void loadData(){

        ModuleService.Inst.loadModule();

        TopScrollService.Inst.load();

        setMsgCount();

        BschAutho.Inst.freshUserInfo((code, msg)->{
            if(homeFragment != null){
                homeFragment.checkUserRole();
            }
        });

        // The message service opens three seconds after the other loads have been started.
        new android.os.Handler().postDelayed(MsgService.Inst::open,3000);

        checkLoginValidate();
    }

    /**
     * Each show method selects the tab, jumps to the page without animation and styles the status
     * bar from that page's fragment. All of them need bottomTab and mainViewPager already set.
     */
    private void showHomePage(){
        bottomTab.setCurTab(0);
        mainViewPager.setCurrentItem(0, false);
        StatusBarUtils.transStatusBar(this, homeFragment.getStatusBarLight());
    }
    private  void showModPage(){
        bottomTab.setCurTab(1);
        mainViewPager.setCurrentItem(1, false);
        StatusBarUtils.transStatusBar(this, moduleFragment.getStatusBarLight());
    }
    private void showMsgPage(){
        bottomTab.setCurTab(2);
        mainViewPager.setCurrentItem(2, false);
        StatusBarUtils.transStatusBar(this, messageFragment.getStatusBarLight());
    }
    private void showMePage(){
        bottomTab.setCurTab(3);
        mainViewPager.setCurrentItem(3, false);
        StatusBarUtils.transStatusBar(this, meFragment.getStatusBarLight());
    }

    @Override
    public void onTabSelected(int index) {
        switch (index){
            case 0:
                showHomePage();
                break;
            case 1:
                showModPage();
                break;
            case 2:
                showMsgPage();
                break;
            case 3:
                showMePage();
                break;
        }
    }

    /**
     * Clears the session, module and message state, reloads the server list and reopens login.
     * showMain runs again once login finishes.
     */
    @BschBroadcastSubscriber(tag = "_bsch_session_expire_broadcast_action_")
    public void onSessionExpired(){
        BschAutho.Inst.logout();
        ModuleService.Inst.reset();
        MsgService.Inst.close();

        Config.Inst.loadRemoteServer(null);

        BschAutho.Inst.startLoginActivity(this);
    }

    @BschBroadcastSubscriber(tag = "_bsch_autho_login_finish_broadcast_action_")
    public void onLoginFinished(){
        Service.Inst.uploadClientInfo(UserAction.Login);
        // Starts MainActivity again, then rebuilds the main pages in this instance.
        startActivity(this);
        showMain();
    }

    @BschBroadcastSubscriber(tag = "_bsch_msg_changed_broadcast_action_")
    public void setMsgCount(){
        // Runs from loadData and on message-count or role changes, so bottomTab must already
        // exist.
        bottomTab.setMsgCount(MsgService.Inst.getNewMsgTotalCount());
        bottomTab.setAppTodoCount(MsgService.Inst.getAppTodoTotalCount());
    }

    @BschBroadcastSubscriber(tag = "BSCH_MOD_NAV_BROADCAST_ACTION")
    public void onModuleNav(Intent intent){
        // The extras tag and param select the module and its argument. An unknown tag does
        // nothing.
        String modKeyName = intent.getStringExtra("tag");
        String param = intent.getStringExtra("param");
        ModuleItem modItem = ModuleService.Inst.moduleByTag(modKeyName);
        if(modItem == null) return;
        ModuleService.Inst.moduleNav(modItem, this, param);
    }

    @BschBroadcastSubscriber(tag = "_bsch_msg_login_validate_action_")
    public void checkLoginValidate(){
        // After one second, a pending login-validation URL is cleared before it is opened, so each
        // stored URL opens at most once.
        new Handler().postDelayed(() -> {
            String url = MsgService.Inst.getLoginValidateUrl();
            if(TextUtils.isEmpty(url)) return;
            MsgService.Inst.setLoginValidateUrl(null);
            WebAppActivity.startActivity(MainActivity.this, url, "浏览");
        },1000);
    }

    @BschBroadcastSubscriber(tag = "_bsch_user_role_changed_broadcast_action_")
    public void onUserRoleChanged(){
        BschLog.logi("MainActivity onUserRoleChanged......");
        // A role change reloads the start pages with no callback and refreshes the badge counts.
        TopScrollService.Inst.loadStartPage(null);

        setMsgCount();
    }

    @BschBroadcastSubscriber(tag = "_bsch_autho_login_exit_app_broadcast_action_")
    public void onExitApp(){
        // Relaunches MainActivity, then finishes this instance.
        startActivity(this);
        finish();
    }

    /**
     * Both subscriptions are released through RxBus in unRegisteReceiver.
     */
    private Disposable mAppLinkDisposable;
    private Disposable mChatDisposable;
    private void registeReceiver(){
        // Hooks this activity into the broadcast manager for its methods marked with
        // BschBroadcastSubscriber.
        BschBroadcastManager.Inst.reg(this);

        mAppLinkDisposable = RxBus.getInstance().register(LinkEvent.class)
                .subscribe(linkEvent -> WebAppActivity.startActivity(this, linkEvent.getUrl(), "浏览"));

        // The teacher service id is passed as both int and string. Integer.parseInt throws if it
        // is not numeric.
        mChatDisposable = RxBus.getInstance().register(CourseTeacherListBean.ResultBean.class)
                .subscribe(classLink -> {
                    MsgDetailActivity.startActivity(MainActivity.this,
                            MsgService.Inst.groupByBuddyId(Integer.parseInt(classLink.getTeaSerID()), classLink.getTeaSerID()));
                });
    }

    private void unRegisteReceiver(){
        BschBroadcastManager.Inst.unReg(this);

        RxBus.getInstance().unRegister(mAppLinkDisposable);
        RxBus.getInstance().unRegister(mChatDisposable);
    }
}
