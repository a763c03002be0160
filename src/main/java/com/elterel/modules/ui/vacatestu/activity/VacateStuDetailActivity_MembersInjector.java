/*
 * Sets up a VacateStuDetailActivity's presenter for Dagger. The provider given at construction is
 * kept, and injectMembers passes it and the activity on to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.vacatestu.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.vacatestu.VacateStuDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VacateStuDetailActivity_MembersInjector implements MembersInjector<VacateStuDetailActivity> {
  /**
   * Set once in the constructor and shared by every injection.
   */
  private final Provider<VacateStuDetailPresenter> mPresenterProvider;

  public VacateStuDetailActivity_MembersInjector(Provider<VacateStuDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VacateStuDetailActivity> create(Provider<VacateStuDetailPresenter> mPresenterProvider) {
    return new VacateStuDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VacateStuDetailActivity instance) {
    // A null activity ends in a NullPointerException before anything is passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
