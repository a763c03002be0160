/*
 * Injects SmallTaskParticipateActivity with a SmallTaskTakePartInPresenter, following Dagger's
 * MembersInjector contract. Both the constructor and the static create factory simply store the
 * Provider. Injection throws NullPointerException for a null activity, otherwise it delegates to
 * BaseActivity_MembersInjector.injectMPresenter with that provider, so each call draws on the same
 * provider instance.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskTakePartInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskParticipateActivity_MembersInjector
        implements MembersInjector<SmallTaskParticipateActivity> {
    private final Provider<SmallTaskTakePartInPresenter> mPresenterProvider;

    public SmallTaskParticipateActivity_MembersInjector(
            Provider<SmallTaskTakePartInPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SmallTaskParticipateActivity> create(
            Provider<SmallTaskTakePartInPresenter> mPresenterProvider) {
        return new SmallTaskParticipateActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SmallTaskParticipateActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
