/*
 * Provides RecipesPublishPresenter instances. The presenter is constructed with the DataManager
 * from mDataManagerProvider and then completed by the members injector; create() fixes both inputs
 * for later get() calls.
 */
package com.elterel.modules.presenter.recipes;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecipesPublishPresenter_Factory implements Factory<RecipesPublishPresenter> {
  /**
   * Completes each new presenter after its constructor, filling its injectable members.
   */
  private final MembersInjector<RecipesPublishPresenter> recipesPublishPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public RecipesPublishPresenter_Factory(
      MembersInjector<RecipesPublishPresenter> recipesPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.recipesPublishPresenterMembersInjector = recipesPublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public RecipesPublishPresenter get() {
    // Every call builds a new presenter and asks the provider again; nothing is cached here.
    return MembersInjectors.injectMembers(
        recipesPublishPresenterMembersInjector,
        new RecipesPublishPresenter(mDataManagerProvider.get()));
  }

  public static Factory<RecipesPublishPresenter> create(
      MembersInjector<RecipesPublishPresenter> recipesPublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    // No presenter exists until get() is called on the returned factory.
    return new RecipesPublishPresenter_Factory(
        recipesPublishPresenterMembersInjector, mDataManagerProvider);
  }
}
