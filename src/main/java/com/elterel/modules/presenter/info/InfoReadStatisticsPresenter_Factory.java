/*
 * Dagger factory for InfoReadStatisticsPresenter: each get() takes a DataManager from its
 * provider, constructs the presenter with it, then runs the members injector on that new instance
 * before returning it. Nothing is cached here, so every get() call yields a separate presenter and
 * asks the provider again.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoReadStatisticsPresenter_Factory
    implements Factory<InfoReadStatisticsPresenter> {
  private final MembersInjector<InfoReadStatisticsPresenter>
      infoReadStatisticsPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public InfoReadStatisticsPresenter_Factory(
      MembersInjector<InfoReadStatisticsPresenter> infoReadStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.infoReadStatisticsPresenterMembersInjector =
        infoReadStatisticsPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoReadStatisticsPresenter get() {
    // Constructor injection runs first and member injection second, on the finished object;
    // injectMembers hands back the same instance it was given.
    return MembersInjectors.injectMembers(
        infoReadStatisticsPresenterMembersInjector,
        new InfoReadStatisticsPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static entry point that only wraps the two collaborators; no presenter is built until get() is
   * called.
   */
  public static Factory<InfoReadStatisticsPresenter> create(
      MembersInjector<InfoReadStatisticsPresenter> infoReadStatisticsPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new InfoReadStatisticsPresenter_Factory(
        infoReadStatisticsPresenterMembersInjector, mDataManagerProvider);
  }
}
