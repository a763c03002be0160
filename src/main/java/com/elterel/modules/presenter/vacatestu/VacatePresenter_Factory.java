/*
 * Dagger factory for VacatePresenter. Each get() constructs a presenter with a DataManager from
 * the provider and then runs the members injector on it. create wraps the constructor.
 */
package com.elterel.modules.presenter.vacatestu;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VacatePresenter_Factory implements Factory<VacatePresenter> {
    private final MembersInjector<VacatePresenter> vacatePresenterMembersInjector;
    /**
     * This provider is read on every get(), so each new presenter comes from its own request for a
     * DataManager.
     */
    private final Provider<DataManager> mDataManagerProvider;

    public VacatePresenter_Factory(
            MembersInjector<VacatePresenter> vacatePresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.vacatePresenterMembersInjector = vacatePresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public VacatePresenter get() {
        // Construction comes before member injection, and the injector takes the finished
        // presenter and returns it.
        return MembersInjectors.injectMembers(
                vacatePresenterMembersInjector, new VacatePresenter(mDataManagerProvider.get()));
    }

    public static Factory<VacatePresenter> create(
            MembersInjector<VacatePresenter> vacatePresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new VacatePresenter_Factory(vacatePresenterMembersInjector, mDataManagerProvider);
    }
}
