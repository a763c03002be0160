/*
 * Dagger factory for the take-part presenter: each get takes a DataManager from the provider,
 * builds a new presenter and runs the members injector on it before returning.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmallTaskTakePartInPresenter_Factory
    implements Factory<SmallTaskTakePartInPresenter> {
  private final MembersInjector<SmallTaskTakePartInPresenter>
      smallTaskTakePartInPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public SmallTaskTakePartInPresenter_Factory(
      MembersInjector<SmallTaskTakePartInPresenter> smallTaskTakePartInPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.smallTaskTakePartInPresenterMembersInjector =
        smallTaskTakePartInPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SmallTaskTakePartInPresenter get() {
    // Each call yields a separate presenter; the provider is asked again every time.
    return MembersInjectors.injectMembers(
        smallTaskTakePartInPresenterMembersInjector,
        new SmallTaskTakePartInPresenter(mDataManagerProvider.get()));
  }

  /**
   * Only stores the given injector and provider; all work happens later in get.
   */
  public static Factory<SmallTaskTakePartInPresenter> create(
      MembersInjector<SmallTaskTakePartInPresenter> smallTaskTakePartInPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SmallTaskTakePartInPresenter_Factory(
        smallTaskTakePartInPresenterMembersInjector, mDataManagerProvider);
  }
}
