/*
 * Builds the app-wide object graph. A Builder collects AppModule and HttpModule, and initialize
 * chains factory providers from the Application through the OkHttp client and Retrofit into
 * MyApis. From there it feeds the HTTP, database, preferences and cache helpers that DataManager
 * combines. Providers wrapped in DoubleCheck create their object on the first get and return that
 * object afterwards, so each such binding is one shared instance per component. The get methods
 * either read those providers or build fresh helper objects.
 */
package com.elterel.modules.di.component;

import android.app.Application;

import com.elterel.modules.di.module.AppModule;
import com.elterel.modules.di.module.AppModule_ProvideACacheFactory;
import com.elterel.modules.di.module.AppModule_ProvideApplicationContextFactory;
import com.elterel.modules.di.module.AppModule_ProvideDBHelperFactory;
import com.elterel.modules.di.module.AppModule_ProvideDataManagerFactory;
import com.elterel.modules.di.module.AppModule_ProvideHttpHelperFactory;
import com.elterel.modules.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.elterel.modules.di.module.HttpModule;
import com.elterel.modules.di.module.HttpModule_ProvideClientFactory;
import com.elterel.modules.di.module.HttpModule_ProvideMyRetrofitFactory;
import com.elterel.modules.di.module.HttpModule_ProvideMyServiceFactory;
import com.elterel.modules.di.module.HttpModule_ProvideOkHttpBuilderFactory;
import com.elterel.modules.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.cache.CacheHelper;
import com.elterel.modules.model.cache.ImplCacheHelper;
import com.elterel.modules.model.cache.ImplCacheHelper_Factory;
import com.elterel.modules.model.db.DBHelper;
import com.elterel.modules.model.db.ImplDBHelper;
import com.elterel.modules.model.db.ImplDBHelper_Factory;
import com.elterel.modules.model.http.HttpHelper;
import com.elterel.modules.model.http.RetrofitHelper;
import com.elterel.modules.model.http.RetrofitHelper_Factory;
import com.elterel.modules.model.http.api.MyApis;
import com.elterel.modules.model.prefs.ImplPreferencesHelper;
import com.elterel.modules.model.prefs.ImplPreferencesHelper_Factory;
import com.elterel.modules.model.prefs.PreferencesHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Application> provideApplicationContextProvider;

  private Provider<Retrofit> provideMyRetrofitProvider;

  private Provider<MyApis> provideMyServiceProvider;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<HttpHelper> provideHttpHelperProvider;

  private Provider<DBHelper> provideDBHelperProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<ImplCacheHelper> implCacheHelperProvider;

  private Provider<CacheHelper> provideACacheProvider;

  private Provider<DataManager> provideDataManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked appModule and
   * filled in httpModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider fields assigned above it. Moving an assignment below its
   * first use would pass null into that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because both the OkHttp client and ImplCacheHelper take this provider.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));

    this.provideOkHttpBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideOkHttpBuilderFactory.create(builder.httpModule));

    // The client needs the OkHttp builder and the Application; with DoubleCheck the client is
    // created once, on the first get.
    this.provideClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideClientFactory.create(
                builder.httpModule, provideOkHttpBuilderProvider, provideApplicationContextProvider));

    this.provideMyRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProvideMyRetrofitFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideMyServiceProvider =
        DoubleCheck.provider(
            HttpModule_ProvideMyServiceFactory.create(builder.httpModule, provideMyRetrofitProvider));

    // Not wrapped in DoubleCheck, so each get builds a new RetrofitHelper. The DoubleCheck around
    // the HttpHelper binding asks it only when that binding is first created.
    this.retrofitHelperProvider = RetrofitHelper_Factory.create(provideMyServiceProvider);

    this.provideHttpHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpHelperFactory.create(builder.appModule, retrofitHelperProvider));

    this.provideDBHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideDBHelperFactory.create(builder.appModule, ImplDBHelper_Factory.create()));

    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesHelperFactory.create(
                builder.appModule, ImplPreferencesHelper_Factory.create()));

    // Likewise unscoped, and consumed by the cached CacheHelper binding below.
    this.implCacheHelperProvider = ImplCacheHelper_Factory.create(provideApplicationContextProvider);

    this.provideACacheProvider =
        DoubleCheck.provider(
            AppModule_ProvideACacheFactory.create(builder.appModule, implCacheHelperProvider));

    // DataManager is created once from the four cached helper providers, so it shares the same
    // HttpHelper, DBHelper, PreferencesHelper and CacheHelper as any other use of those bindings
    // in this component.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataManagerFactory.create(
                builder.appModule,
                provideHttpHelperProvider,
                provideDBHelperProvider,
                providePreferencesHelperProvider,
                provideACacheProvider));
  }

  @Override
  public Application getApplication() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    // Builds a new RetrofitHelper on every call, each wrapping the same cached MyApis instance.
    return new RetrofitHelper(provideMyServiceProvider.get());
  }

  @Override
  public ImplDBHelper getDBHelper() {
    // Returns a fresh ImplDBHelper each time, separate from the DBHelper held by DataManager.
    return new ImplDBHelper();
  }

  @Override
  public ImplPreferencesHelper getPreferencesHelper() {
    return new ImplPreferencesHelper();
  }

  @Override
  public ImplCacheHelper getCacheHelper() {
    // A new ImplCacheHelper per call, built around the shared Application.
    return new ImplCacheHelper(provideApplicationContextProvider.get());
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    /**
     * AppModule has no default and must be supplied, otherwise build throws IllegalStateException.
     * HttpModule falls back to a new default instance.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once on null, rather than leaving the failure
     * for build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
