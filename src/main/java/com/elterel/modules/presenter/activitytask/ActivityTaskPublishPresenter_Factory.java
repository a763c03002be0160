/*
 * Builds ActivityTaskPublishPresenter objects on demand. get() passes the provider's DataManager
 * to the presenter's constructor, then lets the members injector complete the object; create()
 * wires both inputs in once.
 */
package com.elterel.modules.presenter.activitytask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityTaskPublishPresenter_Factory implements Factory<ActivityTaskPublishPresenter> {
  /**
   * Runs after the constructor, so any injected members become usable only once get() returns.
   */
  private final MembersInjector<ActivityTaskPublishPresenter> activityTaskPublishPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ActivityTaskPublishPresenter_Factory(
      MembersInjector<ActivityTaskPublishPresenter> activityTaskPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.activityTaskPublishPresenterMembersInjector = activityTaskPublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ActivityTaskPublishPresenter get() {
    // injectMembers applies the injector to the new presenter and returns that same instance; a
    // second get() yields a separate presenter.
    return MembersInjectors.injectMembers(
        activityTaskPublishPresenterMembersInjector,
        new ActivityTaskPublishPresenter(mDataManagerProvider.get()));
  }

  public static Factory<ActivityTaskPublishPresenter> create(
      MembersInjector<ActivityTaskPublishPresenter> activityTaskPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ActivityTaskPublishPresenter_Factory(
        activityTaskPublishPresenterMembersInjector, mDataManagerProvider);
  }
}
