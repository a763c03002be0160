/*
 * Connects CourseTeacherListActivity to its CourseTeacherListPresenter provider. The provider is
 * stored at construction and forwarded on each injectMembers call to
 * BaseActivity_MembersInjector.injectMPresenter. That call receives the provider rather than a
 * ready presenter, and this class never calls get on it.
 */
package com.elterel.modules.ui.courseteacher.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.courseteacher.CourseTeacherListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector: sets the presenter declared on the base activity from the provider.
 */
public final class CourseTeacherListActivity_MembersInjector implements MembersInjector<CourseTeacherListActivity> {
  private final Provider<CourseTeacherListPresenter> mPresenterProvider;

  public CourseTeacherListActivity_MembersInjector(Provider<CourseTeacherListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseTeacherListActivity> create(Provider<CourseTeacherListPresenter> mPresenterProvider) {
    return new CourseTeacherListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseTeacherListActivity instance) {
    // Rejecting null first means the base injector is only ever given a real activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
