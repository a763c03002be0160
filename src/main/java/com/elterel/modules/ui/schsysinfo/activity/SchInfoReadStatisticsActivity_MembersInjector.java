/*
 * Member injection for SchInfoReadStatisticsActivity. create or the constructor stores a
 * SchInfoReadStatisticsPresenter provider. injectMembers checks for a null activity before handing
 * the activity and that provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchInfoReadStatisticsActivity_MembersInjector implements MembersInjector<SchInfoReadStatisticsActivity> {
  private final Provider<SchInfoReadStatisticsPresenter> mPresenterProvider;

  public SchInfoReadStatisticsActivity_MembersInjector(
      Provider<SchInfoReadStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SchInfoReadStatisticsActivity> create(
      Provider<SchInfoReadStatisticsPresenter> mPresenterProvider) {
    return new SchInfoReadStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SchInfoReadStatisticsActivity instance) {
    // The guard runs before delegation, so a null activity fails with this message and nothing is
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
