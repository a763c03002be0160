/*
 * Dagger factory for StatisticsTeachListPresenter. get() creates a presenter around a DataManager
 * drawn from the provider, runs the members injector on it and returns it, so no two calls share
 * an instance. create is a static form of the constructor.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsTeachListPresenter_Factory implements Factory<StatisticsTeachListPresenter> {
    private final MembersInjector<StatisticsTeachListPresenter> statisticsTeachListPresenterMembersInjector;
    /**
     * The provider is queried once per get(), and the factory itself caches no DataManager.
     */
    private final Provider<DataManager> mDataManagerProvider;

    public StatisticsTeachListPresenter_Factory(
            MembersInjector<StatisticsTeachListPresenter> statisticsTeachListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.statisticsTeachListPresenterMembersInjector = statisticsTeachListPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public StatisticsTeachListPresenter get() {
        // Members are injected only after the constructor has stored the DataManager.
        return MembersInjectors.injectMembers(
                statisticsTeachListPresenterMembersInjector, new StatisticsTeachListPresenter(mDataManagerProvider.get()));
    }

    public static Factory<StatisticsTeachListPresenter> create(
            MembersInjector<StatisticsTeachListPresenter> statisticsTeachListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new StatisticsTeachListPresenter_Factory(statisticsTeachListPresenterMembersInjector, mDataManagerProvider);
    }
}
