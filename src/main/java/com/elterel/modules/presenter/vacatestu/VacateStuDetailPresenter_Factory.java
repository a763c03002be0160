/*
 * Dagger factory that makes VacateStuDetailPresenter objects. get() calls the constructor with a
 * DataManager from the provider, then passes the new object to the members injector, which returns
 * it injected. create is a static shortcut that builds the factory from the same injector and
 * provider.
 */
package com.elterel.modules.presenter.vacatestu;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VacateStuDetailPresenter_Factory implements Factory<VacateStuDetailPresenter> {
    /**
     * This injector is applied to each presenter after construction, never before.
     */
    private final MembersInjector<VacateStuDetailPresenter> vacateStuDetailPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public VacateStuDetailPresenter_Factory(
            MembersInjector<VacateStuDetailPresenter> vacateStuDetailPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.vacateStuDetailPresenterMembersInjector = vacateStuDetailPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public VacateStuDetailPresenter get() {
        // Nothing is cached, so every call asks the provider again and yields a distinct
        // presenter.
        return MembersInjectors.injectMembers(
                vacateStuDetailPresenterMembersInjector, new VacateStuDetailPresenter(mDataManagerProvider.get()));
    }

    public static Factory<VacateStuDetailPresenter> create(
            MembersInjector<VacateStuDetailPresenter> vacateStuDetailPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new VacateStuDetailPresenter_Factory(vacateStuDetailPresenterMembersInjector, mDataManagerProvider);
    }
}
