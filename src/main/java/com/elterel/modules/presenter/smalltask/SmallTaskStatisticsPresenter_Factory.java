/*
 * Dagger factory for the statistics presenter: each get pulls a DataManager from the provider,
 * constructs a new presenter with it and then applies the members injector to that same instance
 * before returning it.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmallTaskStatisticsPresenter_Factory
    implements Factory<SmallTaskStatisticsPresenter> {
  private final MembersInjector<SmallTaskStatisticsPresenter>
      smallTaskStatisticsPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public SmallTaskStatisticsPresenter_Factory(
      MembersInjector<SmallTaskStatisticsPresenter> smallTaskStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.smallTaskStatisticsPresenterMembersInjector =
        smallTaskStatisticsPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SmallTaskStatisticsPresenter get() {
    // A new presenter is made on every call, with a fresh provider lookup each time.
    return MembersInjectors.injectMembers(
        smallTaskStatisticsPresenterMembersInjector,
        new SmallTaskStatisticsPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static entry point that only stores the given injector and provider for later get calls.
   */
  public static Factory<SmallTaskStatisticsPresenter> create(
      MembersInjector<SmallTaskStatisticsPresenter> smallTaskStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SmallTaskStatisticsPresenter_Factory(
        smallTaskStatisticsPresenterMembersInjector, mDataManagerProvider);
  }
}
