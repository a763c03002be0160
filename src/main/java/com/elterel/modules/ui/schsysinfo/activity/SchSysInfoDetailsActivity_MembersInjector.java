/*
 * Injects SchSysInfoDetailsActivity for Dagger. It holds one SchSysInfoDetailsPresenter provider.
 * On each injectMembers call it throws on a null activity, or else delegates to
 * BaseActivity_MembersInjector.injectMPresenter with the activity and the provider.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchSysInfoDetailsActivity_MembersInjector implements MembersInjector<SchSysInfoDetailsActivity> {
  /**
   * Forwarded unchanged; this class never calls get on it.
   */
  private final Provider<SchSysInfoDetailsPresenter> mPresenterProvider;

  public SchSysInfoDetailsActivity_MembersInjector(
      Provider<SchSysInfoDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SchSysInfoDetailsActivity> create(
      Provider<SchSysInfoDetailsPresenter> mPresenterProvider) {
    return new SchSysInfoDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SchSysInfoDetailsActivity instance) {
    // Checked first, so the base injector only ever gets a real activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
