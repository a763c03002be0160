/*
 * Declares the app-wide singleton Dagger graph built from AppModule and HttpModule, and exposes
 * its Application, DataManager and four helper implementations so dependent components such as
 * DaggerFragmentComponent and DaggerPublicComponent can pull them.
 */
package com.elterel.modules.di.component;

import android.app.Application;

import com.elterel.modules.di.module.AppModule;
import com.elterel.modules.di.module.HttpModule;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.cache.ImplCacheHelper;
import com.elterel.modules.model.db.ImplDBHelper;
import com.elterel.modules.model.http.RetrofitHelper;
import com.elterel.modules.model.prefs.ImplPreferencesHelper;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    Application getApplication();

    DataManager getDataManager();

    RetrofitHelper getRetrofitHelper();

    ImplDBHelper getDBHelper();

    ImplPreferencesHelper getPreferencesHelper();

    ImplCacheHelper getCacheHelper();
}
