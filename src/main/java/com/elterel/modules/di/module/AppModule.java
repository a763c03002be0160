/*
 * Supplies the app-wide singletons: the Application given at construction, the four helper
 * interfaces bound to their concrete implementations, and a DataManager assembled from those
 * interfaces. Each method is @Singleton, so a singleton component that scopes these bindings
 * shares one instance of each among all consumers.
 */
package com.elterel.modules.di.module;

import android.app.Application;

import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.cache.CacheHelper;
import com.elterel.modules.model.cache.ImplCacheHelper;
import com.elterel.modules.model.db.DBHelper;
import com.elterel.modules.model.db.ImplDBHelper;
import com.elterel.modules.model.http.HttpHelper;
import com.elterel.modules.model.http.RetrofitHelper;
import com.elterel.modules.model.prefs.ImplPreferencesHelper;
import com.elterel.modules.model.prefs.PreferencesHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplicationContext() {
        return application;
    }

    /**
     * Binds the interface to the concrete helper Dagger builds; the three methods below do the
     * same for the database, preferences and cache helpers.
     */
    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    DBHelper provideDBHelper(ImplDBHelper realmHelper) {
        return realmHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    CacheHelper provideACache(ImplCacheHelper implCacheHelper) {
        return implCacheHelper;
    }

    /**
     * DataManager takes the interfaces, not the implementations, so changing a binding above
     * changes what it uses without touching this method.
     */
    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper, CacheHelper cacheHelper) {
        return new DataManager(httpHelper, dbHelper, preferencesHelper, cacheHelper);
    }
}
