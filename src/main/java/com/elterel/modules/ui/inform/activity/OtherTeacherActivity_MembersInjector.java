/*
 * Dagger injector that sets the presenter on an OtherTeacherActivity. It passes the provider held
 * here to BaseActivity_MembersInjector.injectMPresenter. An instance comes from create or the
 * constructor, and injectMembers is then called with each activity.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.OtherTeacherPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherTeacherActivity_MembersInjector
    implements MembersInjector<OtherTeacherActivity> {
  private final Provider<OtherTeacherPresenter> mPresenterProvider;

  public OtherTeacherActivity_MembersInjector(Provider<OtherTeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OtherTeacherActivity> create(
      Provider<OtherTeacherPresenter> mPresenterProvider) {
    return new OtherTeacherActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OtherTeacherActivity instance) {
    // A null activity fails at once with a NullPointerException and never reaches the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
