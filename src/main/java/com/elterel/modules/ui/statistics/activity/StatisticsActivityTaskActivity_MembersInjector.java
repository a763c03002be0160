/*
 * Fills the presenter of the activity-and-task statistics screen from its provider, through the
 * shared BaseActivity helper.
 */
package com.elterel.modules.ui.statistics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.statistics.StatisticsActivityTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only the provider, so one injector serves any number of instances and passes the same
 * provider on at each injection.
 */
public final class StatisticsActivityTaskActivity_MembersInjector implements MembersInjector<StatisticsActivityTaskActivity> {
  private final Provider<StatisticsActivityTaskPresenter> mPresenterProvider;

  public StatisticsActivityTaskActivity_MembersInjector(Provider<StatisticsActivityTaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatisticsActivityTaskActivity> create(Provider<StatisticsActivityTaskPresenter> mPresenterProvider) {
    return new StatisticsActivityTaskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsActivityTaskActivity instance) {
    // A null instance is refused here with a clear message instead of being passed to the helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
