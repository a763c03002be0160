/*
 * Supplies SchSysInfoDetailsPresenter to Dagger's graph. Each get call asks the stored provider
 * for a DataManager and passes it to the presenter's constructor. Only then does it apply the
 * stored members injector, so every call returns a new, fully injected presenter.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds SchSysInfoDetailsPresenter for Dagger. It holds a members injector and a
 * DataManager provider.
 */
public final class SchSysInfoDetailsPresenter_Factory
    implements Factory<SchSysInfoDetailsPresenter> {
  private final MembersInjector<SchSysInfoDetailsPresenter>
      schSysInfoDetailsPresenterMembersInjector;

  /**
   * Neither the constructor nor create checks for null, so a missing provider shows up as a
   * NullPointerException on the first get.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public SchSysInfoDetailsPresenter_Factory(
      MembersInjector<SchSysInfoDetailsPresenter>
          schSysInfoDetailsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.schSysInfoDetailsPresenterMembersInjector =
        schSysInfoDetailsPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SchSysInfoDetailsPresenter get() {
    return MembersInjectors.injectMembers(
        schSysInfoDetailsPresenterMembersInjector,
        new SchSysInfoDetailsPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static equivalent of the constructor that returns the instance as a Factory.
   */
  public static Factory<SchSysInfoDetailsPresenter> create(
      MembersInjector<SchSysInfoDetailsPresenter>
          schSysInfoDetailsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SchSysInfoDetailsPresenter_Factory(
        schSysInfoDetailsPresenterMembersInjector, mDataManagerProvider);
  }
}
