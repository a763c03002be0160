/*
 * Adapts AppModule.provideDBHelper to a Dagger Factory, resolving an ImplDBHelper from its
 * provider and handing it to the module, which returns it typed as DBHelper.
 */
package com.elterel.modules.di.module;

import com.elterel.modules.model.db.DBHelper;
import com.elterel.modules.model.db.ImplDBHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideDBHelperFactory implements Factory<DBHelper> {
  private final AppModule module;

  private final Provider<ImplDBHelper> realmHelperProvider;

  public AppModule_ProvideDBHelperFactory(AppModule module, Provider<ImplDBHelper> realmHelperProvider) {
    this.module = module;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public DBHelper get() {
    // The ImplDBHelper provider is asked on every get; a null result from the module becomes
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDBHelper(realmHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DBHelper> create(AppModule module, Provider<ImplDBHelper> realmHelperProvider) {
    return new AppModule_ProvideDBHelperFactory(module, realmHelperProvider);
  }
}
