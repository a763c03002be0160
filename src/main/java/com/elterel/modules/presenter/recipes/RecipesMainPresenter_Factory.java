/*
 * Makes RecipesMainPresenter objects. get() constructs one around the DataManager the provider
 * yields, then passes it through the members injector and returns the same instance.
 */
package com.elterel.modules.presenter.recipes;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecipesMainPresenter_Factory implements Factory<RecipesMainPresenter> {
  private final MembersInjector<RecipesMainPresenter> recipesMainPresenterMembersInjector;

  /**
   * Kept as a provider so the DataManager is resolved per request rather than when the factory is
   * wired.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public RecipesMainPresenter_Factory(
      MembersInjector<RecipesMainPresenter> recipesMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.recipesMainPresenterMembersInjector = recipesMainPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public RecipesMainPresenter get() {
    // Member injection follows construction, so injected members are still unset inside the
    // presenter's constructor.
    return MembersInjectors.injectMembers(
        recipesMainPresenterMembersInjector,
        new RecipesMainPresenter(mDataManagerProvider.get()));
  }

  /**
   * Only stores its arguments; nothing is built here.
   */
  public static Factory<RecipesMainPresenter> create(
      MembersInjector<RecipesMainPresenter> recipesMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new RecipesMainPresenter_Factory(
        recipesMainPresenterMembersInjector, mDataManagerProvider);
  }
}
