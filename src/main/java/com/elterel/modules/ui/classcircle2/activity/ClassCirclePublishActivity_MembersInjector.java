/*
 * Supplies a ClassCirclePublishActivity with its ClassCirclePublishPresenter under Dagger's
 * MembersInjector contract. The constructor or create keeps the provider, and injectMembers hands
 * the activity and that provider to BaseActivity_MembersInjector.injectMPresenter, the same base
 * step the other activity injectors share.
 */
package com.elterel.modules.ui.classcircle2.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.classcircle2.ClassCirclePublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassCirclePublishActivity_MembersInjector implements MembersInjector<ClassCirclePublishActivity> {
  private final Provider<ClassCirclePublishPresenter> mPresenterProvider;

  public ClassCirclePublishActivity_MembersInjector(
      Provider<ClassCirclePublishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassCirclePublishActivity> create(
      Provider<ClassCirclePublishPresenter> mPresenterProvider) {
    return new ClassCirclePublishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassCirclePublishActivity instance) {
    // A null activity fails at once with a NullPointerException, before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
