/*
 * Supplies StatisticsSyllabusPresenter instances to Dagger, one new object per get() call.
 * Construction takes a DataManager from the provider, and member injection then runs on the
 * finished object before it is returned. create builds a factory from the same injector and
 * provider that the constructor takes.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsSyllabusPresenter_Factory implements Factory<StatisticsSyllabusPresenter> {
    private final MembersInjector<StatisticsSyllabusPresenter> statisticsSyllabusPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public StatisticsSyllabusPresenter_Factory(
            MembersInjector<StatisticsSyllabusPresenter> statisticsSyllabusPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.statisticsSyllabusPresenterMembersInjector = statisticsSyllabusPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public StatisticsSyllabusPresenter get() {
        // The order is fixed: constructor arguments come first and members second, so nothing
        // injected into members is available inside the constructor.
        return MembersInjectors.injectMembers(
                statisticsSyllabusPresenterMembersInjector, new StatisticsSyllabusPresenter(mDataManagerProvider.get()));
    }

    public static Factory<StatisticsSyllabusPresenter> create(
            MembersInjector<StatisticsSyllabusPresenter> statisticsSyllabusPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new StatisticsSyllabusPresenter_Factory(statisticsSyllabusPresenterMembersInjector, mDataManagerProvider);
    }
}
