/*
 * Injects the VacatePresenter into a VacateActivity for Dagger. Whenever injectMembers runs, the
 * stored provider and the activity go to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.vacatestu.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.vacatestu.VacatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VacateActivity_MembersInjector implements MembersInjector<VacateActivity> {
  private final Provider<VacatePresenter> mPresenterProvider;

  public VacateActivity_MembersInjector(Provider<VacatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory that does the same as calling the constructor.
   */
  public static MembersInjector<VacateActivity> create(Provider<VacatePresenter> mPresenterProvider) {
    return new VacateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VacateActivity instance) {
    // Null activities are refused with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed on as is; no presenter is taken from it here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
