/*
 * Wires the ClassschedulePresenter provider into ClassscheduleActivity. create or the constructor
 * stores it, and after a null check injectMembers forwards the activity and the provider itself,
 * not a presenter, to the base activity's injector.
 */
package com.elterel.modules.ui.coursetable.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.coursetable.ClassschedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector: sets the presenter declared on the base activity from the provider.
 */
public final class ClassscheduleActivity_MembersInjector implements MembersInjector<ClassscheduleActivity> {
  /**
   * Not queried in this class; it is handed on whole.
   */
  private final Provider<ClassschedulePresenter> mPresenterProvider;

  public ClassscheduleActivity_MembersInjector(Provider<ClassschedulePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassscheduleActivity> create(Provider<ClassschedulePresenter> mPresenterProvider) {
    return new ClassscheduleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassscheduleActivity instance) {
    // The guard comes before delegation, so a null activity never reaches
    // BaseActivity_MembersInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
