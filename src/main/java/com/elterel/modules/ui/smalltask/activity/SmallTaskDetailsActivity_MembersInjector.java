/*
 * Supplies a SmallTaskDetailsActivity with its presenter. It keeps a Provider of
 * SmallTaskDetailPresenter, and injectMembers hands that provider to the BaseActivity injector,
 * which sets mPresenter. create is a static factory that does the same as the constructor.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SmallTaskDetailsActivity_MembersInjector implements MembersInjector<SmallTaskDetailsActivity> {
  private final Provider<SmallTaskDetailPresenter> mPresenterProvider;

  public SmallTaskDetailsActivity_MembersInjector(Provider<SmallTaskDetailPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SmallTaskDetailsActivity> create(Provider<SmallTaskDetailPresenter> mPresenterProvider) {
  return new SmallTaskDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SmallTaskDetailsActivity instance) {
    // A null target fails here with a clear message rather than inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is the only member set on the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
