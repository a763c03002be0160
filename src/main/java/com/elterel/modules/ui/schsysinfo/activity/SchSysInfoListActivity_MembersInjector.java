/*
 * Member injector for SchSysInfoListActivity. It keeps the SchSysInfoListPresenter provider passed
 * to create or the constructor. Once injectMembers has ruled out a null activity, it passes the
 * activity and the provider to the base activity's presenter injector.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchSysInfoListActivity_MembersInjector implements MembersInjector<SchSysInfoListActivity> {
  private final Provider<SchSysInfoListPresenter> mPresenterProvider;

  public SchSysInfoListActivity_MembersInjector(
      Provider<SchSysInfoListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SchSysInfoListActivity> create(
      Provider<SchSysInfoListPresenter> mPresenterProvider) {
    return new SchSysInfoListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SchSysInfoListActivity instance) {
    // A NullPointerException with this message is thrown before any delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
