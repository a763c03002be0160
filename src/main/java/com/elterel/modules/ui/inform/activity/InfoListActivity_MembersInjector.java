/*
 * Dagger members injector for InfoListActivity. create wraps a presenter provider, and
 * injectMembers rejects a null activity with NullPointerException and then hands the provider to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the activity's presenter from it.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoListActivity_MembersInjector implements MembersInjector<InfoListActivity> {
  private final Provider<InfoListPresenter> mPresenterProvider;

  public InfoListActivity_MembersInjector(Provider<InfoListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoListActivity> create(
      Provider<InfoListPresenter> mPresenterProvider) {
    return new InfoListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
