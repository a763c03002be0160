/*
 * Dagger members injector for the recipe list screen: it keeps a provider of
 * PublishedRecipesPresenter and, for each activity passed to injectMembers, gives that provider to
 * BaseActivity_MembersInjector, which sets the presenter.
 */
package com.elterel.modules.ui.recipes.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.recipes.PublishedRecipesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipesMainListActivity_MembersInjector implements MembersInjector<RecipesMainListActivity> {
  private final Provider<PublishedRecipesPresenter> mPresenterProvider;

  public RecipesMainListActivity_MembersInjector(Provider<PublishedRecipesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecipesMainListActivity> create(Provider<PublishedRecipesPresenter> mPresenterProvider) {
    return new RecipesMainListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecipesMainListActivity instance) {
    // A null activity fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the presenter is injected here; the screen's other fields are bound from its layout in
    // initView.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
