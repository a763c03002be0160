/*
 * Injects InfoListSearchActivity, which is paired with InfoListPresenter rather than a
 * search-specific presenter type. The constructor or create keeps the provider. Once the activity
 * is known to be non-null, injectMembers passes the provider and the activity to the base
 * activity's injector.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the presenter for InfoListSearchActivity from the given provider.
 */
public final class InfoListSearchActivity_MembersInjector implements MembersInjector<InfoListSearchActivity> {
  private final Provider<InfoListPresenter> mPresenterProvider;

  public InfoListSearchActivity_MembersInjector(Provider<InfoListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoListSearchActivity> create(
      Provider<InfoListPresenter> mPresenterProvider) {
    return new InfoListSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoListSearchActivity instance) {
    // Checked before delegating, so a null activity fails with this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
