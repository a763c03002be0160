/*
 * Fills the mDataManager field of an existing ApplicationEnum from a DataManager provider;
 * DaggerPublicComponent builds one in initialize and uses it in inject(ApplicationEnum).
 */
package com.elterel.modules.component;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationEnum_MembersInjector implements MembersInjector<ApplicationEnum> {
  private final Provider<DataManager> mDataManagerProvider;

  public ApplicationEnum_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<ApplicationEnum> create(Provider<DataManager> mDataManagerProvider) {
    return new ApplicationEnum_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(ApplicationEnum instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, and a null target fails with NullPointerException
    // before the provider is touched.
    instance.mDataManager = mDataManagerProvider.get();
  }
}
