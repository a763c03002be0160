/*
 * Handles member injection for InfoReadStatisticsActivity. One InfoReadStatisticsPresenter
 * provider is held. injectMembers throws for a null activity and otherwise forwards the activity
 * and the provider to BaseActivity_MembersInjector.injectMPresenter, so the provider, not a
 * presenter, goes to the base injector.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoReadStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the presenter for InfoReadStatisticsActivity from the given provider.
 */
public final class InfoReadStatisticsActivity_MembersInjector implements MembersInjector<InfoReadStatisticsActivity> {
  private final Provider<InfoReadStatisticsPresenter> mPresenterProvider;

  public InfoReadStatisticsActivity_MembersInjector(Provider<InfoReadStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoReadStatisticsActivity> create(
      Provider<InfoReadStatisticsPresenter> mPresenterProvider) {
    return new InfoReadStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoReadStatisticsActivity instance) {
    // Throws before delegating, so the base injector is never called with null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
