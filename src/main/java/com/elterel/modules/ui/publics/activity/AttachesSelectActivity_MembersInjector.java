/*
 * Dagger members injector for AttachesSelectActivity. It keeps a presenter provider and, in
 * injectMembers, hands the activity to the base activity injector, which sets mPresenter.
 */
package com.elterel.modules.ui.publics.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.attaches.AttachesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachesSelectActivity_MembersInjector implements MembersInjector<AttachesSelectActivity> {
  private final Provider<AttachesPresenter> mPresenterProvider;

  public AttachesSelectActivity_MembersInjector(Provider<AttachesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AttachesSelectActivity> create(
      Provider<AttachesPresenter> mPresenterProvider) {
    return new AttachesSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AttachesSelectActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the presenter field is injected here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
