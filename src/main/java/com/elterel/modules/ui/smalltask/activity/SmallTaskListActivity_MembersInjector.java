/*
 * Dagger members injector for SmallTaskListActivity. It keeps a provider of
 * SmallTaskListPresenter, and injectMembers rejects a null activity before passing the provider to
 * BaseActivity_MembersInjector.injectMPresenter. create is a static factory that returns a new
 * injector built on the given provider.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskListActivity_MembersInjector
    implements MembersInjector<SmallTaskListActivity> {
  private final Provider<SmallTaskListPresenter> mPresenterProvider;

  public SmallTaskListActivity_MembersInjector(
      Provider<SmallTaskListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SmallTaskListActivity> create(
      Provider<SmallTaskListPresenter> mPresenterProvider) {
    return new SmallTaskListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SmallTaskListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
