/*
 * Supplies a ClassCircleMyMainActivity with its ClassCircleMainPresenter under Dagger's
 * MembersInjector contract. The constructor or create keeps the presenter provider, and
 * injectMembers passes the activity and that provider on to
 * BaseActivity_MembersInjector.injectMPresenter, which does the injecting.
 */
package com.elterel.modules.ui.classcircle2.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassCircleMyMainActivity_MembersInjector implements MembersInjector<ClassCircleMyMainActivity> {
  private final Provider<ClassCircleMainPresenter> mPresenterProvider;

  public ClassCircleMyMainActivity_MembersInjector(
      Provider<ClassCircleMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassCircleMyMainActivity> create(
      Provider<ClassCircleMainPresenter> mPresenterProvider) {
    return new ClassCircleMyMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassCircleMyMainActivity instance) {
    // A null activity fails at once with a NullPointerException, before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
