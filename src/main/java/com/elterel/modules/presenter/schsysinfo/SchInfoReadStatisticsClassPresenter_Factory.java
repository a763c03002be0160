/*
 * Builds SchInfoReadStatisticsClassPresenter on demand for the dependency graph. Each get() call
 * draws a DataManager from its provider and constructs a new presenter with it. It then passes
 * that presenter through the members injector before returning it, so no presenter instance is
 * shared between calls. create is a static shortcut to the constructor.
 */
package com.elterel.modules.presenter.schsysinfo;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SchInfoReadStatisticsClassPresenter_Factory
    implements Factory<SchInfoReadStatisticsClassPresenter> {
  private final MembersInjector<SchInfoReadStatisticsClassPresenter>
      schInfoReadStatisticsClassPresenterMembersInjector;

  /**
   * Queried on every get(), so the provider alone decides whether the same DataManager is reused.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public SchInfoReadStatisticsClassPresenter_Factory(
      MembersInjector<SchInfoReadStatisticsClassPresenter>
          schInfoReadStatisticsClassPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.schInfoReadStatisticsClassPresenterMembersInjector =
        schInfoReadStatisticsClassPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SchInfoReadStatisticsClassPresenter get() {
    // Construction comes first because member injection needs an existing instance; what the
    // injector hands back is returned.
    return MembersInjectors.injectMembers(
        schInfoReadStatisticsClassPresenterMembersInjector,
        new SchInfoReadStatisticsClassPresenter(mDataManagerProvider.get()));
  }

  public static Factory<SchInfoReadStatisticsClassPresenter> create(
      MembersInjector<SchInfoReadStatisticsClassPresenter>
          schInfoReadStatisticsClassPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SchInfoReadStatisticsClassPresenter_Factory(
        schInfoReadStatisticsClassPresenterMembersInjector, mDataManagerProvider);
  }
}
