/*
 * Creates CourseTeacherListPresenter objects. get() hands the provider's DataManager to the
 * presenter, then applies the members injector and returns that same presenter.
 */
package com.elterel.modules.presenter.courseteacher;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseTeacherListPresenter_Factory implements Factory<CourseTeacherListPresenter> {
  private final MembersInjector<CourseTeacherListPresenter> courseTeacherListPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseTeacherListPresenter_Factory(
      MembersInjector<CourseTeacherListPresenter> courseTeacherListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.courseTeacherListPresenterMembersInjector = courseTeacherListPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CourseTeacherListPresenter get() {
    // A new presenter is built on every call, so its currentPage starts at 0 each time and two
    // presenters from this factory share no page counter.
    return MembersInjectors.injectMembers(
        courseTeacherListPresenterMembersInjector,
        new CourseTeacherListPresenter(mDataManagerProvider.get()));
  }

  /**
   * Just stores the injector and provider; both must be supplied before the first get().
   */
  public static Factory<CourseTeacherListPresenter> create(
      MembersInjector<CourseTeacherListPresenter> courseTeacherListPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseTeacherListPresenter_Factory(
        courseTeacherListPresenterMembersInjector, mDataManagerProvider);
  }
}
