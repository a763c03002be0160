/*
 * Member injector for ActivityTaskPublishActivity. The provider given to create or the constructor
 * is kept unchanged. injectMembers guards against a null target and then delegates to
 * BaseActivity_MembersInjector.injectMPresenter, so the base activity's presenter is the one
 * member handled here.
 */
package com.elterel.modules.ui.activitytask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.activitytask.ActivityTaskPublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTaskPublishActivity_MembersInjector
    implements MembersInjector<ActivityTaskPublishActivity> {
  private final Provider<ActivityTaskPublishPresenter> mPresenterProvider;

  public ActivityTaskPublishActivity_MembersInjector(
      Provider<ActivityTaskPublishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivityTaskPublishActivity> create(
      Provider<ActivityTaskPublishPresenter> mPresenterProvider) {
    return new ActivityTaskPublishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityTaskPublishActivity instance) {
    // A null activity stops here with a NullPointerException, and nothing is passed to the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
