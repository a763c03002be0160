/*
 * Supplies InfoSelectObjectActivity with its presenter by handing the presenter Provider to the
 * BaseActivity member injector.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoSelectObjectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoSelectObjectActivity_MembersInjector
    implements MembersInjector<InfoSelectObjectActivity> {
  private final Provider<InfoSelectObjectPresenter> mPresenterProvider;

  public InfoSelectObjectActivity_MembersInjector(
      Provider<InfoSelectObjectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoSelectObjectActivity> create(
      Provider<InfoSelectObjectPresenter> mPresenterProvider) {
    return new InfoSelectObjectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoSelectObjectActivity instance) {
    // A null instance is rejected before any member is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
