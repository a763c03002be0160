/*
 * Member injector for TeaOfClassActivity, whose presenter type TeaOfClassPresenter lives in the
 * parenthome presenter package. injectMembers rejects a null activity, then forwards the activity
 * and the held provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.publics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.parenthome.TeaOfClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeaOfClassActivity_MembersInjector implements MembersInjector<TeaOfClassActivity> {
  /**
   * Stored as given by create or the constructor; get is never called on it in this class.
   */
  private final Provider<TeaOfClassPresenter> mPresenterProvider;

  public TeaOfClassActivity_MembersInjector(Provider<TeaOfClassPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TeaOfClassActivity> create(
      Provider<TeaOfClassPresenter> mPresenterProvider) {
    return new TeaOfClassActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TeaOfClassActivity instance) {
    // Null is refused before anything is forwarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
