/*
 * Member injector for GrowthRecordPublishActivity, built through create or its constructor from
 * one GrowthRecordPublishPresenter provider. Each injectMembers call checks the activity for null.
 * It then passes the provider, not a presenter, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.growthrecord.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.growthrecord.GrowthRecordPublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthRecordPublishActivity_MembersInjector implements MembersInjector<GrowthRecordPublishActivity> {
  private final Provider<GrowthRecordPublishPresenter> mPresenterProvider;

  public GrowthRecordPublishActivity_MembersInjector(
      Provider<GrowthRecordPublishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GrowthRecordPublishActivity> create(
      Provider<GrowthRecordPublishPresenter> mPresenterProvider) {
    return new GrowthRecordPublishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GrowthRecordPublishActivity instance) {
    // A null activity ends the call here with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
