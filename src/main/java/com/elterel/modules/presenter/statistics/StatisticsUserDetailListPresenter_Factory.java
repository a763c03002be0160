/*
 * Builds StatisticsUserDetailListPresenter objects for Dagger. Each get() call constructs a fresh
 * presenter from a DataManager supplied by the provider and passes it through the members
 * injector, which returns the same object, now injected. create is the static way to make the
 * factory from those two dependencies.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsUserDetailListPresenter_Factory implements Factory<StatisticsUserDetailListPresenter> {
    private final MembersInjector<StatisticsUserDetailListPresenter> statisticsUserDetailListPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public StatisticsUserDetailListPresenter_Factory(
            MembersInjector<StatisticsUserDetailListPresenter> statisticsUserDetailListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.statisticsUserDetailListPresenterMembersInjector = statisticsUserDetailListPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public StatisticsUserDetailListPresenter get() {
        // A new presenter is made on every call, so any reuse of a single presenter has to come
        // from outside this factory.
        return MembersInjectors.injectMembers(
                statisticsUserDetailListPresenterMembersInjector, new StatisticsUserDetailListPresenter(mDataManagerProvider.get()));
    }

    public static Factory<StatisticsUserDetailListPresenter> create(
            MembersInjector<StatisticsUserDetailListPresenter> statisticsUserDetailListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new StatisticsUserDetailListPresenter_Factory(statisticsUserDetailListPresenterMembersInjector, mDataManagerProvider);
    }
}
