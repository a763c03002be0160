/*
 * Supplies ActivityTaskListPresenter instances. Each get() builds a new presenter around a
 * DataManager taken from the provider, then runs the members injector on it before handing it out,
 * so create() must be given both collaborators.
 */
package com.elterel.modules.presenter.activitytask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityTaskListPresenter_Factory implements Factory<ActivityTaskListPresenter> {
  /**
   * Fills the presenter's injectable fields and methods after construction, so the constructor
   * cannot rely on them.
   */
  private final MembersInjector<ActivityTaskListPresenter> activityTaskListPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ActivityTaskListPresenter_Factory(
      MembersInjector<ActivityTaskListPresenter> activityTaskListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.activityTaskListPresenterMembersInjector = activityTaskListPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ActivityTaskListPresenter get() {
    // The provider is asked on every call and a new presenter is built each time; nothing here
    // caches one.
    return MembersInjectors.injectMembers(
        activityTaskListPresenterMembersInjector,
        new ActivityTaskListPresenter(mDataManagerProvider.get()));
  }

  public static Factory<ActivityTaskListPresenter> create(
      MembersInjector<ActivityTaskListPresenter> activityTaskListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ActivityTaskListPresenter_Factory(
        activityTaskListPresenterMembersInjector, mDataManagerProvider);
  }
}
