/*
 * A Dagger members injector for InfoDetailsActivity. It keeps a presenter provider and, in
 * injectMembers, hands it to BaseActivity_MembersInjector to set the activity's presenter; create
 * is a static factory for it.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoDetailsActivity_MembersInjector implements MembersInjector<InfoDetailsActivity> {
  private final Provider<InfoDetailsPresenter> mPresenterProvider;

  public InfoDetailsActivity_MembersInjector(Provider<InfoDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoDetailsActivity> create(
      Provider<InfoDetailsPresenter> mPresenterProvider) {
    return new InfoDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoDetailsActivity instance) {
    // A null activity is rejected with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
