/*
 * Builds an injector for HomeFragment, either through the static create factory or the
 * constructor, that keeps one ParentHomePresenter provider. Each injectMembers call hands that
 * same provider to the base fragment's injector.
 */
package com.elterel.modules.ui.parenthome.fragment;

import com.elterel.modules.base.BaseFragment_MembersInjector;
import com.elterel.modules.presenter.parenthome.ParentHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector. It only assigns the presenter declared on the base fragment, taking it
 * from the given provider.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ParentHomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<ParentHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<ParentHomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment is refused with NullPointerException before the provider is handed anywhere.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
