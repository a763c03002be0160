/*
 * Sets up the app process: only the main process, whose name equals the package name, stores the
 * singleton and initializes logging, crash handling, the X5 web kernel, config, layout scaling,
 * authorization, sharing, push, badges and location, then registers lifecycle callbacks. MultiDex
 * is installed in attachBaseContext, which runs before onCreate. getResources and
 * onConfigurationChanged together pin the font scale to the default, so the system font-size
 * setting does not change text size.
 */
package com.elterel.elterel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.elterel.autolayout.BschAutoLayoutConifg;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.common.LocationService;
import com.elterel.elterel.utils.CrashHandler;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschpush.BschPush;
import com.elterel.bschpush.badge.BschBadge;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.utils.BschLog;
import com.elterel.utils.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

public class BschApplication extends Application {

    /**
     * Set only in the main process, so inst() returns null in any other process of the app.
     */
    private static BschApplication mInst;
    public static BschApplication inst(){return mInst;}

    @Override
    public void onCreate() {

        super.onCreate();

        // Other processes of the app also create this class, and returning here keeps them out of
        // the one-time setup below. An unknown name comes back as "", which also counts as not the
        // main process.
        String processName = getProcessName_2();
        if(!processName.equals(this.getPackageName())) return;

        mInst = this;
        // The log root is set first, so later setup steps already have a place to log.
        LogUtil.setLogRoot(BschStorage.Inst.getFilesDir());
        CrashHandler.getInstance().init(this);
        initTbs();
        Config.Inst.init(this);
        // Layout scaling is based on a 1080 by 1920 design size.
        BschAutoLayoutConifg.Inst.init(this, 1080, 1920, true);
        BschAutho.Inst.init(this);
        ApplicationEnum.instance.init(this);
        // The two social-share ids are read from string resources.
        ApplicationEnum.instance.initSocialShare(getString(R.string.qq_app_id),getString(R.string.wechat_app_id));
        bschPushSet();

        BschBadge.Inst.init(this);
        LocationService.Inst.init(this);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        BschLog.logi("onCreate");
    }

    /**
     * Push is initialized with the package name first, and only then is registe() called.
     */
    private void bschPushSet(){
        BschPush.Inst.init(this, "com.elterel.elterel");
        BschPush.Inst.registe();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BschLog.logi("onTerminate");
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid() against the running-process
     * list. It returns "" when the service or the list is unavailable or no entry matches.
     */
    private String getProcessName_2() {
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        if(null == mActivityManager) return "";

        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        if(null == procList) return "";
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /**
     * All seven callbacks are empty, so this registration reacts to no lifecycle event.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {


        }

        @Override
        public void onActivityResumed(Activity activity) {


        }

        @Override
        public void onActivityPaused(Activity activity) {


        }

        @Override
        public void onActivityStopped(Activity activity) {


        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // during setup.
        MultiDex.install(this);
    }

    private void initTbs(){
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                BschLog.logi("onViewInitFinished is " + arg0);
            }
            @Override
            public void onCoreInitFinished() {
                BschLog.logi("onCoreInitFinished");
            }
        };
        // Starts X5 kernel setup with the callback above, which only logs the two results.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calling getResources() resets a non-default font scale before the base class handles the
        // new configuration.
        if(newConfig.fontScale != 1) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();

        // Any scale other than 1 is replaced by a default Configuration with font scale 1 and
        // applied to the shared Resources. For example, a system setting of 1.3 still renders text
        // at 1.0. setToDefaults also resets the other configuration fields.
        if(configuration.fontScale != 1) {
            configuration = new Configuration();
            configuration.setToDefaults();

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }
}
