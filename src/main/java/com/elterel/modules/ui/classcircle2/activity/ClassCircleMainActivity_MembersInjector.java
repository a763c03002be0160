/*
 * Dagger members injector for ClassCircleMainActivity: it keeps a presenter provider and, on each
 * injectMembers call, hands it to the base activity's injector to fill the presenter member.
 */
package com.elterel.modules.ui.classcircle2.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassCircleMainActivity_MembersInjector implements MembersInjector<ClassCircleMainActivity> {
  /**
   * Kept as a provider rather than a resolved presenter, so the presenter is looked up at
   * injection time.
   */
  private final Provider<ClassCircleMainPresenter> mPresenterProvider;

  public ClassCircleMainActivity_MembersInjector(
      Provider<ClassCircleMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassCircleMainActivity> create(
      Provider<ClassCircleMainPresenter> mPresenterProvider) {
    return new ClassCircleMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassCircleMainActivity instance) {
    // A null target fails fast here, before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited presenter is the only member set here, through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
