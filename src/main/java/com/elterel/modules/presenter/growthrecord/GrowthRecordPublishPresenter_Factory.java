/*
 * Dagger factory for GrowthRecordPublishPresenter. It keeps a members injector and a DataManager
 * provider, builds nothing itself until get() is called, and caches no presenter.
 */
package com.elterel.modules.presenter.growthrecord;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() creates a new GrowthRecordPublishPresenter with a DataManager taken from the provider,
 * then runs member injection on it before returning it.
 */
public final class GrowthRecordPublishPresenter_Factory implements Factory<GrowthRecordPublishPresenter> {
  /**
   * Applied to every presenter after its constructor returns.
   */
  private final MembersInjector<GrowthRecordPublishPresenter> growthRecordPublishPresenterMembersInjector;
  /**
   * Called once per get(), so each presenter receives the DataManager the provider gives back at
   * that moment.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public GrowthRecordPublishPresenter_Factory(
      MembersInjector<GrowthRecordPublishPresenter> growthRecordPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.growthRecordPublishPresenterMembersInjector = growthRecordPublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public GrowthRecordPublishPresenter get() {
    // The constructor runs with the provider's DataManager, then injectMembers fills injected
    // members on that same object and returns it.
    return MembersInjectors.injectMembers(
        growthRecordPublishPresenterMembersInjector,
        new GrowthRecordPublishPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same two arguments.
   */
  public static Factory<GrowthRecordPublishPresenter> create(
      MembersInjector<GrowthRecordPublishPresenter> growthRecordPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new GrowthRecordPublishPresenter_Factory(
        growthRecordPublishPresenterMembersInjector, mDataManagerProvider);
  }
}
