/*
 * Dagger member injector for StatisticsSyllabusActivity. It keeps the presenter provider it is
 * built with, and each injectMembers call passes that provider and the activity on to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.statistics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.statistics.StatisticsSyllabusPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsSyllabusActivity_MembersInjector implements MembersInjector<StatisticsSyllabusActivity> {
  private final Provider<StatisticsSyllabusPresenter> mPresenterProvider;

  public StatisticsSyllabusActivity_MembersInjector(Provider<StatisticsSyllabusPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static shorthand for the constructor that adds nothing else.
   */
  public static MembersInjector<StatisticsSyllabusActivity> create(Provider<StatisticsSyllabusPresenter> mPresenterProvider) {
    return new StatisticsSyllabusActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsSyllabusActivity instance) {
    // Null input throws NullPointerException instead of reaching the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
