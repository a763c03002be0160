/*
 * Gives a SmallTaskStatisticsActivity its presenter. The work is handed to the base activity's
 * injector, which fills the mPresenter field from the provider.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskStatisticsActivity_MembersInjector
    implements MembersInjector<SmallTaskStatisticsActivity> {
  /**
   * Source of the presenter; it is asked once for each injectMembers call.
   */
  private final Provider<SmallTaskStatisticsPresenter> mPresenterProvider;

  public SmallTaskStatisticsActivity_MembersInjector(
      Provider<SmallTaskStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory used by the dependency graph; equivalent to the constructor.
   */
  public static MembersInjector<SmallTaskStatisticsActivity> create(
      Provider<SmallTaskStatisticsPresenter> mPresenterProvider) {
    return new SmallTaskStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SmallTaskStatisticsActivity instance) {
    // A null target fails at once with a clear message instead of failing inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
