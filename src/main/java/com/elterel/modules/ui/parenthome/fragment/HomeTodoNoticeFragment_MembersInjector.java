/*
 * Wraps one HomeTodoNoticePresenter provider, given to the constructor or to the static create
 * factory, in an injector for HomeTodoNoticeFragment. Every fragment passed to injectMembers goes,
 * together with that provider, to the base fragment's injector.
 */
package com.elterel.modules.ui.parenthome.fragment;

import com.elterel.modules.base.BaseFragment_MembersInjector;
import com.elterel.modules.presenter.parenthome.HomeTodoNoticePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector. It only assigns the presenter declared on the base fragment, taking it
 * from the given provider.
 */
public final class HomeTodoNoticeFragment_MembersInjector implements MembersInjector<HomeTodoNoticeFragment> {
  private final Provider<HomeTodoNoticePresenter> mPresenterProvider;

  public HomeTodoNoticeFragment_MembersInjector(Provider<HomeTodoNoticePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeTodoNoticeFragment> create(Provider<HomeTodoNoticePresenter> mPresenterProvider) {
    return new HomeTodoNoticeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeTodoNoticeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself, not a presenter taken from it, goes to the base injector, so this class
    // never calls get.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
