/*
 * Supplies the class statistics screen's presenter from a provider. It delegates to
 * BaseActivity_MembersInjector, which sets the activity's mPresenter.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchInfoReadStatisticsClassActivity_MembersInjector implements MembersInjector<SchInfoReadStatisticsClassActivity> {
  private final Provider<SchInfoReadStatisticsClassPresenter> mPresenterProvider;

  public SchInfoReadStatisticsClassActivity_MembersInjector(
      Provider<SchInfoReadStatisticsClassPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SchInfoReadStatisticsClassActivity> create(
      Provider<SchInfoReadStatisticsClassPresenter> mPresenterProvider) {
    return new SchInfoReadStatisticsClassActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SchInfoReadStatisticsClassActivity instance) {
    // A null activity fails at once with a NullPointerException rather than inside the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the presenter is injected; this screen adds no fields of its own.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
