/*
 * Adapts AppModule.provideDataManager to a Dagger Factory: get resolves the HTTP, database,
 * preferences and cache helpers from four providers and passes them to the module, which wraps
 * them in a DataManager. The factory stores no result, so any sharing of one DataManager must come
 * from how the component wraps this factory.
 */
package com.elterel.modules.di.module;

import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.cache.CacheHelper;
import com.elterel.modules.model.db.DBHelper;
import com.elterel.modules.model.http.HttpHelper;
import com.elterel.modules.model.prefs.PreferencesHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<HttpHelper> httpHelperProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<CacheHelper> cacheHelperProvider;

  public AppModule_ProvideDataManagerFactory(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<CacheHelper> cacheHelperProvider) {
    this.module = module;
    this.httpHelperProvider = httpHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.cacheHelperProvider = cacheHelperProvider;
  }

  @Override
  public DataManager get() {
    // Java evaluates arguments left to right, so the providers are asked in the order http,
    // database, preferences, cache; an exception in one stops the later ones, and a null
    // DataManager becomes NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDataManager(
            httpHelperProvider.get(),
            dbHelperProvider.get(),
            preferencesHelperProvider.get(),
            cacheHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<CacheHelper> cacheHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, dbHelperProvider, preferencesHelperProvider, cacheHelperProvider);
  }
}
