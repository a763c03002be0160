/*
 * Performs Dagger member injection on GrowthRecordMainActivity. injectMembers throws for a null
 * activity and otherwise passes the activity and the stored GrowthRecordMainPresenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. No other member is injected here.
 */
package com.elterel.modules.ui.growthrecord.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.growthrecord.GrowthRecordMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthRecordMainActivity_MembersInjector implements MembersInjector<GrowthRecordMainActivity> {
  /**
   * Kept as given and forwarded unchanged on each injectMembers call.
   */
  private final Provider<GrowthRecordMainPresenter> mPresenterProvider;

  public GrowthRecordMainActivity_MembersInjector(
      Provider<GrowthRecordMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GrowthRecordMainActivity> create(
      Provider<GrowthRecordMainPresenter> mPresenterProvider) {
    return new GrowthRecordMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GrowthRecordMainActivity instance) {
    // Fails fast on null with a NullPointerException before delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
