/*
 * Dagger members injector for ClassscheduleTxtActivity: create wraps a presenter provider, and
 * injectMembers passes that provider to the base activity's presenter injection.
 */
package com.elterel.modules.ui.coursetable.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.coursetable.ClassscheduleTxtPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassscheduleTxtActivity_MembersInjector implements MembersInjector<ClassscheduleTxtActivity> {
  private final Provider<ClassscheduleTxtPresenter> mPresenterProvider;

  public ClassscheduleTxtActivity_MembersInjector(
      Provider<ClassscheduleTxtPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassscheduleTxtActivity> create(
      Provider<ClassscheduleTxtPresenter> mPresenterProvider) {  
      return new ClassscheduleTxtActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassscheduleTxtActivity instance) {  
    // A null instance fails with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to the base activity, so injection goes through
    // BaseActivity_MembersInjector with this provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);  }
}
