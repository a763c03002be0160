/*
 * Supplies PublishedRecipesPresenter instances. The DataManager comes from the provider at each
 * get(), the presenter is constructed with it, and the members injector then completes the new
 * object.
 */
package com.elterel.modules.presenter.recipes;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PublishedRecipesPresenter_Factory implements Factory<PublishedRecipesPresenter> {
  /**
   * Applied to every presenter this factory builds, right after its constructor runs.
   */
  private final MembersInjector<PublishedRecipesPresenter> publishedRecipesPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public PublishedRecipesPresenter_Factory(
      MembersInjector<PublishedRecipesPresenter> publishedRecipesPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.publishedRecipesPresenterMembersInjector = publishedRecipesPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PublishedRecipesPresenter get() {
    // No instance is reused; each call constructs, injects and returns a distinct presenter.
    return MembersInjectors.injectMembers(
        publishedRecipesPresenterMembersInjector,
        new PublishedRecipesPresenter(mDataManagerProvider.get()));
  }

  /**
   * Wraps the injector and provider without calling either.
   */
  public static Factory<PublishedRecipesPresenter> create(
      MembersInjector<PublishedRecipesPresenter> publishedRecipesPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PublishedRecipesPresenter_Factory(
        publishedRecipesPresenterMembersInjector, mDataManagerProvider);
  }
}
