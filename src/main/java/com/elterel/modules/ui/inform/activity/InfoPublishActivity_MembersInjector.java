/*
 * Dagger member injection for InfoPublishActivity. On each injectMembers call, after a null
 * activity has been rejected, the stored InfoPublishPresenter provider is forwarded uncalled to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.inform.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.info.InfoPublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the presenter for InfoPublishActivity from the given provider.
 */
public final class InfoPublishActivity_MembersInjector implements MembersInjector<InfoPublishActivity> {
  /**
   * Set once in the constructor and only ever read to be handed to the base injector.
   */
  private final Provider<InfoPublishPresenter> mPresenterProvider;

  public InfoPublishActivity_MembersInjector(Provider<InfoPublishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoPublishActivity> create(
      Provider<InfoPublishPresenter> mPresenterProvider) {
    return new InfoPublishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoPublishActivity instance) {
    // The null guard runs first, so nothing downstream sees a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
