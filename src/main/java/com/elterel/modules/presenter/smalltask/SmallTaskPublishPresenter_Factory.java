/*
 * Dagger factory for the publish presenter: each get takes a DataManager from its provider, builds
 * a new presenter with it and then runs the members injector over that instance.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmallTaskPublishPresenter_Factory implements Factory<SmallTaskPublishPresenter> {
  private final MembersInjector<SmallTaskPublishPresenter> smallTaskPublishPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public SmallTaskPublishPresenter_Factory(
      MembersInjector<SmallTaskPublishPresenter> smallTaskPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.smallTaskPublishPresenterMembersInjector = smallTaskPublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SmallTaskPublishPresenter get() {
    // Every call creates a fresh presenter and asks the provider again, so no instance is reused
    // between calls.
    return MembersInjectors.injectMembers(
        smallTaskPublishPresenterMembersInjector,
        new SmallTaskPublishPresenter(mDataManagerProvider.get()));
  }

  /**
   * Only wraps the constructor, so the injector and provider passed here are the ones each later
   * get uses.
   */
  public static Factory<SmallTaskPublishPresenter> create(
      MembersInjector<SmallTaskPublishPresenter> smallTaskPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SmallTaskPublishPresenter_Factory(
        smallTaskPublishPresenterMembersInjector, mDataManagerProvider);
  }
}
