/*
 * Dagger factory that returns a new StatisticsDetailListPresenter from each get(). The presenter
 * is constructed with the provider's current DataManager and then passed through the members
 * injector. The static create method only wraps both arguments in a new factory.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsDetailListPresenter_Factory implements Factory<StatisticsDetailListPresenter> {
    private final MembersInjector<StatisticsDetailListPresenter> statisticsDetailListPresenterMembersInjector;
    /**
     * The provider is asked once per get() call, so each presenter receives whatever DataManager
     * it supplies at that moment.
     */
    private final Provider<DataManager> mDataManagerProvider;

    public StatisticsDetailListPresenter_Factory(
            MembersInjector<StatisticsDetailListPresenter> statisticsDetailListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.statisticsDetailListPresenterMembersInjector = statisticsDetailListPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public StatisticsDetailListPresenter get() {
        // injectMembers returns the same instance it injected, so the presenter comes back already
        // injected.
        return MembersInjectors.injectMembers(
                statisticsDetailListPresenterMembersInjector, new StatisticsDetailListPresenter(mDataManagerProvider.get()));
    }

    public static Factory<StatisticsDetailListPresenter> create(
            MembersInjector<StatisticsDetailListPresenter> statisticsDetailListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new StatisticsDetailListPresenter_Factory(statisticsDetailListPresenterMembersInjector, mDataManagerProvider);
    }
}
