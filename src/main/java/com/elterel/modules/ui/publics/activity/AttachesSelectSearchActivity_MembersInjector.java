/*
 * Sets the presenter of an AttachesSelectSearchActivity from a Provider, using the base activity's
 * injection helper so the field is filled the same way as for other activities.
 */
package com.elterel.modules.ui.publics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.attaches.AttachesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachesSelectSearchActivity_MembersInjector implements MembersInjector<AttachesSelectSearchActivity> {
  private final Provider<AttachesPresenter> mPresenterProvider;

  public AttachesSelectSearchActivity_MembersInjector(Provider<AttachesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AttachesSelectSearchActivity> create(
      Provider<AttachesPresenter> mPresenterProvider) {
    return new AttachesSelectSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AttachesSelectSearchActivity instance) {
    // A null target is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
