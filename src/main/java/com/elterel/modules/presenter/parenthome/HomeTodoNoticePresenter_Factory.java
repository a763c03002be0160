/*
 * Factory that builds HomeTodoNoticePresenter from a DataManager provider and then completes it
 * with a members injector. Nothing is stored between calls apart from these two dependencies.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter of the parent home's to-do and notice lists. Every get() call returns a new instance.
 */
public final class HomeTodoNoticePresenter_Factory implements Factory<HomeTodoNoticePresenter> {
  /**
   * Used on each new presenter once its constructor has finished.
   */
  private final MembersInjector<HomeTodoNoticePresenter> homeTodoNoticePresenterMembersInjector;

  /**
   * Called again on every get(), so the factory itself holds no DataManager.
   */
  private final Provider<DataManager> dataManagerProvider;

  public HomeTodoNoticePresenter_Factory(
      MembersInjector<HomeTodoNoticePresenter> homeTodoNoticePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.homeTodoNoticePresenterMembersInjector = homeTodoNoticePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HomeTodoNoticePresenter get() {
    // Construction happens first, then member injection runs on that same instance, which is what
    // get() returns.
    return MembersInjectors.injectMembers(
        homeTodoNoticePresenterMembersInjector, new HomeTodoNoticePresenter(dataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor that wraps the same two arguments.
   */
  public static Factory<HomeTodoNoticePresenter> create(
      MembersInjector<HomeTodoNoticePresenter> homeTodoNoticePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new HomeTodoNoticePresenter_Factory(homeTodoNoticePresenterMembersInjector, dataManagerProvider);
  }
}
