/*
 * Creates SchInfoReadStatisticsPresenter instances for Dagger. The constructor or create stores a
 * members injector and a DataManager provider. Each get call builds a new presenter from the
 * provider's DataManager, then runs the members injector on it. No instance is cached.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds SchInfoReadStatisticsPresenter for Dagger. It holds a members injector and a
 * DataManager provider.
 */
public final class SchInfoReadStatisticsPresenter_Factory
    implements Factory<SchInfoReadStatisticsPresenter> {
  private final MembersInjector<SchInfoReadStatisticsPresenter>
      schInfoReadStatisticsPresenterMembersInjector;

  /**
   * Read once per get call. A null provider is not caught here and fails only when get runs.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public SchInfoReadStatisticsPresenter_Factory(
      MembersInjector<SchInfoReadStatisticsPresenter>
          schInfoReadStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.schInfoReadStatisticsPresenterMembersInjector =
        schInfoReadStatisticsPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * The constructor must finish before member injection, because the injector works on a built
   * instance. MembersInjectors.injectMembers returns that same presenter.
   */
  @Override
  public SchInfoReadStatisticsPresenter get() {
    return MembersInjectors.injectMembers(
        schInfoReadStatisticsPresenterMembersInjector,
        new SchInfoReadStatisticsPresenter(mDataManagerProvider.get()));
  }

  public static Factory<SchInfoReadStatisticsPresenter> create(
      MembersInjector<SchInfoReadStatisticsPresenter>
          schInfoReadStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SchInfoReadStatisticsPresenter_Factory(
        schInfoReadStatisticsPresenterMembersInjector, mDataManagerProvider);
  }
}
