/*
 * Dagger members injector for the detail screen: it holds a provider of RecipesMainPresenter, and
 * injectMembers passes that provider to BaseActivity_MembersInjector, which sets the activity's
 * presenter.
 */
package com.elterel.modules.ui.recipes.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.recipes.RecipesMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipeDetailActivity_MembersInjector implements MembersInjector<RecipeDetailActivity> {
  private final Provider<RecipesMainPresenter> mPresenterProvider;

  public RecipeDetailActivity_MembersInjector(Provider<RecipesMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecipeDetailActivity> create(Provider<RecipesMainPresenter> mPresenterProvider) {
    return new RecipeDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecipeDetailActivity instance) {
    // Rejects a null activity before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
