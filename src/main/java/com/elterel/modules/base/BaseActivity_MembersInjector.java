package com.elterel.modules.base;

import javax.inject.Provider;

/**
 * Injects BaseActivity's presenter field; every activity injector calls it.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {}

  public static <T extends BasePresenter> void injectMPresenter(
      BaseActivity<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
