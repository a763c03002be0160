/*
 * Holds one MessageListPresenter provider, given to the constructor or to the static create
 * factory, and injects ParentHomeFragment instances. It checks for null and then delegates to the
 * base fragment's injector with that provider.
 */
package com.elterel.modules.ui.parenthome.fragment;

import com.elterel.modules.base.BaseFragment_MembersInjector;
import com.elterel.modules.presenter.parenthome.MessageListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector. It only assigns the presenter declared on the base fragment, taking it
 * from the given provider.
 */
public final class ParentHomeFragment_MembersInjector implements MembersInjector<ParentHomeFragment> {
  private final Provider<MessageListPresenter> mPresenterProvider;

  public ParentHomeFragment_MembersInjector(Provider<MessageListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParentHomeFragment> create(Provider<MessageListPresenter> mPresenterProvider) {
    return new ParentHomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParentHomeFragment instance) {
    // Null is rejected here, so the base injector only ever receives a real fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
