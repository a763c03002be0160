/*
 * Produces a new VacateStuAskPresenter on every get(). The constructor receives the provider's
 * DataManager, and the members injector then fills the remaining members of that instance before
 * it is returned. The static create takes the same two dependencies as the constructor.
 */
package com.elterel.modules.presenter.vacatestu;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VacateStuAskPresenter_Factory implements Factory<VacateStuAskPresenter> {
    private final MembersInjector<VacateStuAskPresenter> vacateStuAskPresenterMembersInjector;
    /**
     * This is the only dependency passed to the presenter's constructor; everything else comes
     * through the members injector.
     */
    private final Provider<DataManager> mDataManagerProvider;

    public VacateStuAskPresenter_Factory(
            MembersInjector<VacateStuAskPresenter> vacateStuAskPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.vacateStuAskPresenterMembersInjector = vacateStuAskPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public VacateStuAskPresenter get() {
        // The factory keeps no instance, so two calls return two distinct presenters.
        return MembersInjectors.injectMembers(
                vacateStuAskPresenterMembersInjector, new VacateStuAskPresenter(mDataManagerProvider.get()));
    }

    public static Factory<VacateStuAskPresenter> create(
            MembersInjector<VacateStuAskPresenter> vacateStuAskPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new VacateStuAskPresenter_Factory(vacateStuAskPresenterMembersInjector, mDataManagerProvider);
    }
}
