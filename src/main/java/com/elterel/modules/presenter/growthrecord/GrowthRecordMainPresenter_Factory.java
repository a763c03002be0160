/*
 * Dagger factory for GrowthRecordMainPresenter. The constructor or create() stores a members
 * injector and a DataManager provider, and get() uses both on every call, so this class caches no
 * presenter.
 */
package com.elterel.modules.presenter.growthrecord;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() creates a new GrowthRecordMainPresenter with a DataManager taken from the provider,
 * then runs member injection on it before returning it.
 */
public final class GrowthRecordMainPresenter_Factory implements Factory<GrowthRecordMainPresenter> {
  /**
   * Runs field and method injection on each presenter after it has been constructed.
   */
  private final MembersInjector<GrowthRecordMainPresenter> growthRecordMainPresenterMembersInjector;
  /**
   * Queried on every get(), so each presenter gets whatever DataManager the provider gives back at
   * that moment.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public GrowthRecordMainPresenter_Factory(
      MembersInjector<GrowthRecordMainPresenter> growthRecordMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.growthRecordMainPresenterMembersInjector = growthRecordMainPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public GrowthRecordMainPresenter get() {
    // The DataManager is fetched and the constructor runs before injectMembers, so injected
    // members are set on a fully built object. injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        growthRecordMainPresenterMembersInjector,
        new GrowthRecordMainPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor. It takes the same two arguments and adds nothing else.
   */
  public static Factory<GrowthRecordMainPresenter> create(
      MembersInjector<GrowthRecordMainPresenter> growthRecordMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new GrowthRecordMainPresenter_Factory(
        growthRecordMainPresenterMembersInjector, mDataManagerProvider);
  }
}
