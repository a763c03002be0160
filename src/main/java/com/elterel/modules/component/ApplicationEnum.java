package com.elterel.modules.component;

import android.app.Application;

import com.elterel.modules.app.Constants;
import com.elterel.modules.di.component.AppComponent;
import com.elterel.modules.di.component.DaggerAppComponent;
import com.elterel.modules.di.module.AppModule;
import com.elterel.modules.di.module.HttpModule;
import com.elterel.modules.model.DataManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The modules' link to the application: builds the app component and holds the DataManager.
 * The hosts of the module servers go to RetrofitUrlManager, so they may be set before or after
 * init.
 */
public enum ApplicationEnum {
    instance;

    public DataManager mDataManager;
    private Application mApplication;
    private AppComponent mAppComponent;

    public void init(Application application) {
        mApplication = application;
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .httpModule(new HttpModule())
                .build();
        mDataManager = mAppComponent.getDataManager();
    }

    /**
     * Hook of the share services (QQ, WeChat); sharing here goes through the system share sheet,
     * which needs no keys.
     */
    public void initSocialShare(String qqAppId, String wechatAppId) {
    }

    public Application getApplication() {
        return mApplication;
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * The HomeSch server: default host of every module API and base of relative file paths.
     */
    public void setHomeSchHost(String host) {
        RetrofitUrlManager.getInstance().setGlobalDomain(host);
        Constants.homeSchFileURL = host;
    }

    public void setWorkArrangeHost(String host) {
        RetrofitUrlManager.getInstance().putDomain("workarrange", host);
    }

    public void setLeaveMessageHost(String host) {
        RetrofitUrlManager.getInstance().putDomain("leavemessage", host);
    }

    public void setWorkHost(String host) {
        RetrofitUrlManager.getInstance().putDomain("work", host);
    }

    public void setHomePageHost(String host) {
        RetrofitUrlManager.getInstance().putDomain("homePage", host);
    }
}
