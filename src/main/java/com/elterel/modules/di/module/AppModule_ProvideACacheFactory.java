/*
 * Adapts AppModule.provideACache to a Dagger Factory: get first asks the ImplCacheHelper provider
 * for an instance, passes it to the module and returns the result as a CacheHelper.
 */
package com.elterel.modules.di.module;

import com.elterel.modules.model.cache.CacheHelper;
import com.elterel.modules.model.cache.ImplCacheHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideACacheFactory implements Factory<CacheHelper> {
  private final AppModule module;

  private final Provider<ImplCacheHelper> implCacheHelperProvider;

  public AppModule_ProvideACacheFactory(AppModule module, Provider<ImplCacheHelper> implCacheHelperProvider) {
    this.module = module;
    this.implCacheHelperProvider = implCacheHelperProvider;
  }

  @Override
  public CacheHelper get() {
    // A null from the module becomes NullPointerException with this message, since the binding is
    // not @Nullable.
    return Preconditions.checkNotNull(
        module.provideACache(implCacheHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheHelper> create(AppModule module, Provider<ImplCacheHelper> implCacheHelperProvider) {
    return new AppModule_ProvideACacheFactory(module, implCacheHelperProvider);
  }
}
