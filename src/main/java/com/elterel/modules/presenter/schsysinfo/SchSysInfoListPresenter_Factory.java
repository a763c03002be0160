/*
 * Builds SchSysInfoListPresenter objects when Dagger asks for one. get pulls a DataManager from
 * the held provider, constructs the presenter with it and runs the held members injector over the
 * result before returning it. Calls are independent, so each get yields a separate presenter.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds SchSysInfoListPresenter for Dagger. It holds a members injector and a
 * DataManager provider.
 */
public final class SchSysInfoListPresenter_Factory
    implements Factory<SchSysInfoListPresenter> {
  /**
   * Runs after the constructor on each new presenter. MembersInjectors.injectMembers hands back
   * the same object it was given.
   */
  private final MembersInjector<SchSysInfoListPresenter>
      schSysInfoListPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public SchSysInfoListPresenter_Factory(
      MembersInjector<SchSysInfoListPresenter>
          schSysInfoListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.schSysInfoListPresenterMembersInjector =
        schSysInfoListPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SchSysInfoListPresenter get() {
    return MembersInjectors.injectMembers(
        schSysInfoListPresenterMembersInjector,
        new SchSysInfoListPresenter(mDataManagerProvider.get()));
  }

  /**
   * Same as calling the constructor, exposed through the Factory type.
   */
  public static Factory<SchSysInfoListPresenter> create(
      MembersInjector<SchSysInfoListPresenter>
          schSysInfoListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SchSysInfoListPresenter_Factory(
        schSysInfoListPresenterMembersInjector, mDataManagerProvider);
  }
}
