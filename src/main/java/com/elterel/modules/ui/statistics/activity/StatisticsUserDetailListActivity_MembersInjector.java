/*
 * Dagger injector for StatisticsUserDetailListActivity's presenter. The provider handed to the
 * constructor or to create is stored, and injectMembers forwards it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.statistics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.statistics.StatisticsUserDetailListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsUserDetailListActivity_MembersInjector implements MembersInjector<StatisticsUserDetailListActivity> {
  /**
   * Held for the injector's whole life; each injection gets this same provider.
   */
  private final Provider<StatisticsUserDetailListPresenter> mPresenterProvider;

  public StatisticsUserDetailListActivity_MembersInjector(Provider<StatisticsUserDetailListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatisticsUserDetailListActivity> create(Provider<StatisticsUserDetailListPresenter> mPresenterProvider) {
    return new StatisticsUserDetailListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsUserDetailListActivity instance) {
    // A null instance throws NullPointerException with a fixed message, and nothing is forwarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
