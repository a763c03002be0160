/*
 * Dagger member injector for VacateStuAskActivity. It holds the VacateStuAskPresenter provider it
 * was made with and, in injectMembers, passes that provider along with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.vacatestu.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.vacatestu.VacateStuAskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VacateStuAskActivity_MembersInjector implements MembersInjector<VacateStuAskActivity> {
  private final Provider<VacateStuAskPresenter> mPresenterProvider;

  public VacateStuAskActivity_MembersInjector(Provider<VacateStuAskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VacateStuAskActivity> create(Provider<VacateStuAskPresenter> mPresenterProvider) {
    return new VacateStuAskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VacateStuAskActivity instance) {
    // Fails fast on a null activity with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed on, not a presenter obtained from it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
