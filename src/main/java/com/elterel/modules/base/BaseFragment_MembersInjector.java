package com.elterel.modules.base;

import javax.inject.Provider;

/**
 * Injects BaseFragment's presenter field; every fragment injector calls it.
 */
public final class BaseFragment_MembersInjector {
  private BaseFragment_MembersInjector() {}

  public static <T extends BasePresenter> void injectMPresenter(
      BaseFragment<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
