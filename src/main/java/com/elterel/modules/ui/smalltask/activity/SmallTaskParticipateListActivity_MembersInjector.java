/*
 * Injects SmallTaskParticipateListActivity with a SmallTaskParticipateListPresenter through
 * Dagger's MembersInjector interface. The Provider passed to the constructor, or to the create
 * factory that wraps it, is kept final for the injector's lifetime. Each injectMembers call first
 * throws NullPointerException when the activity is null, then hands the activity and provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskParticipateListActivity_MembersInjector
        implements MembersInjector<SmallTaskParticipateListActivity> {
    private final Provider<SmallTaskParticipateListPresenter> mPresenterProvider;

    public SmallTaskParticipateListActivity_MembersInjector(
            Provider<SmallTaskParticipateListPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SmallTaskParticipateListActivity> create(
            Provider<SmallTaskParticipateListPresenter> mPresenterProvider) {
        return new SmallTaskParticipateListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SmallTaskParticipateListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
