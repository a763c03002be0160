/*
 * Injects members into ActivityTaskListActivity for Dagger. It holds one ActivityTaskListPresenter
 * provider. Each injectMembers call rejects a null activity, then passes the activity and the
 * provider to BaseActivity_MembersInjector.injectMPresenter, so the presenter goes through the
 * base activity's injector.
 */
package com.elterel.modules.ui.activitytask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.activitytask.ActivityTaskListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTaskListActivity_MembersInjector
    implements MembersInjector<ActivityTaskListActivity> {
  private final Provider<ActivityTaskListPresenter> mPresenterProvider;

  public ActivityTaskListActivity_MembersInjector(
      Provider<ActivityTaskListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivityTaskListActivity> create(
      Provider<ActivityTaskListPresenter> mPresenterProvider) {
    return new ActivityTaskListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityTaskListActivity instance) {
    // Checked first, so a null activity fails with this message before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
