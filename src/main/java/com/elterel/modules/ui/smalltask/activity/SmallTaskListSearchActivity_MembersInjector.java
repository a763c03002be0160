/*
 * Injects SmallTaskListSearchActivity's presenter under Dagger's MembersInjector contract. It
 * keeps the Provider given through the constructor or the equivalent create factory. On each
 * injectMembers call it rejects a null activity with NullPointerException, then passes the
 * activity and the stored provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskListSearchActivity_MembersInjector
        implements MembersInjector<SmallTaskListSearchActivity> {
    private final Provider<SmallTaskListPresenter> mPresenterProvider;

    public SmallTaskListSearchActivity_MembersInjector(
            Provider<SmallTaskListPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SmallTaskListSearchActivity> create(
            Provider<SmallTaskListPresenter> mPresenterProvider) {
        return new SmallTaskListSearchActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SmallTaskListSearchActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
