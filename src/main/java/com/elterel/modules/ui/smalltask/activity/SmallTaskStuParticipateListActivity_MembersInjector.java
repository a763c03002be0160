/*
 * Gives a SmallTaskStuParticipateListActivity its participation list presenter. It has the same
 * shape as the statistics injector: one provider field, a factory, and injectMembers passing on to
 * the base activity's presenter injection.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskStuParticipateListActivity_MembersInjector
    implements MembersInjector<SmallTaskStuParticipateListActivity> {
  /**
   * Provider of the participation list presenter that is handed to the base injector.
   */
  private final Provider<SmallTaskParticipateListPresenter> mPresenterProvider;

  public SmallTaskStuParticipateListActivity_MembersInjector(
      Provider<SmallTaskParticipateListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory for the dependency graph; it only wraps the provider.
   */
  public static MembersInjector<SmallTaskStuParticipateListActivity> create(
      Provider<SmallTaskParticipateListPresenter> mPresenterProvider) {
    return
        new SmallTaskStuParticipateListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SmallTaskStuParticipateListActivity instance) {
    // Null targets are rejected before the presenter is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sets the presenter field declared on the base activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
