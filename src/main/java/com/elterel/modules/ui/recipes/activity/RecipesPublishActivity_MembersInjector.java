/*
 * Binds RecipesPublishActivity to its RecipesPublishPresenter provider. The provider is captured
 * at creation. Each injectMembers call checks the activity for null and then hands the provider,
 * uncalled, to the base activity's injector.
 */
package com.elterel.modules.ui.recipes.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.recipes.RecipesPublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector: sets the presenter declared on the base activity from the provider.
 */
public final class RecipesPublishActivity_MembersInjector implements MembersInjector<RecipesPublishActivity> {
  private final Provider<RecipesPublishPresenter> mPresenterProvider;

  public RecipesPublishActivity_MembersInjector(Provider<RecipesPublishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecipesPublishActivity> create(Provider<RecipesPublishPresenter> mPresenterProvider) {
    return new RecipesPublishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecipesPublishActivity instance) {
    // A null activity raises a NullPointerException here, before delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
