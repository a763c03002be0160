/*
 * Injects SmallTaskPublishActivity with a SmallTaskPublishPresenter as a Dagger MembersInjector.
 * It stores the Provider received by the constructor, which create merely wraps. Injecting a null
 * activity throws NullPointerException before anything else happens; otherwise the activity and
 * provider are passed on to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elterel.modules.ui.smalltask.activity;

import com.elterel.modules.base.BaseActivity_MembersInjector;
import com.elterel.modules.presenter.smalltask.SmallTaskPublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallTaskPublishActivity_MembersInjector
        implements MembersInjector<SmallTaskPublishActivity> {
    private final Provider<SmallTaskPublishPresenter> mPresenterProvider;

    public SmallTaskPublishActivity_MembersInjector(
            Provider<SmallTaskPublishPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SmallTaskPublishActivity> create(
            Provider<SmallTaskPublishPresenter> mPresenterProvider) {
        return new SmallTaskPublishActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SmallTaskPublishActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
