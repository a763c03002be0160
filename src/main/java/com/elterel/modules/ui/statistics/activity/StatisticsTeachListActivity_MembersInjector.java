/*
 * Gives a StatisticsTeachListActivity its presenter for Dagger. On each injectMembers call, the
 * provider stored at construction is passed, together with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.statistics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.statistics.StatisticsTeachListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsTeachListActivity_MembersInjector implements MembersInjector<StatisticsTeachListActivity> {
  /**
   * Final and set once, so every injectMembers call uses this same provider.
   */
  private final Provider<StatisticsTeachListPresenter> mPresenterProvider;

  public StatisticsTeachListActivity_MembersInjector(Provider<StatisticsTeachListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatisticsTeachListActivity> create(Provider<StatisticsTeachListPresenter> mPresenterProvider) {
    return new StatisticsTeachListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsTeachListActivity instance) {
    // Rejects a null activity with a NullPointerException, so nothing is handed on for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
