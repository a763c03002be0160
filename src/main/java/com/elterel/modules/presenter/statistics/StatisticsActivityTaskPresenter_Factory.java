/*
 * Dagger factory for StatisticsActivityTaskPresenter. Every get() builds a new presenter through
 * its constructor, using a DataManager taken from the provider, and passes it to the members
 * injector before returning it. create is a static shortcut to the constructor.
 */
package com.elterel.modules.presenter.statistics;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsActivityTaskPresenter_Factory implements Factory<StatisticsActivityTaskPresenter> {
    private final MembersInjector<StatisticsActivityTaskPresenter> statisticsActivityTaskPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public StatisticsActivityTaskPresenter_Factory(
            MembersInjector<StatisticsActivityTaskPresenter> statisticsActivityTaskPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.statisticsActivityTaskPresenterMembersInjector = statisticsActivityTaskPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public StatisticsActivityTaskPresenter get() {
        // Constructor injection runs first and member injection second, so members are set on a
        // presenter that already exists. The provider is asked for a DataManager on every call.
        return MembersInjectors.injectMembers(
                statisticsActivityTaskPresenterMembersInjector, new StatisticsActivityTaskPresenter(mDataManagerProvider.get()));
    }

    public static Factory<StatisticsActivityTaskPresenter> create(
            MembersInjector<StatisticsActivityTaskPresenter> statisticsActivityTaskPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new StatisticsActivityTaskPresenter_Factory(statisticsActivityTaskPresenterMembersInjector, mDataManagerProvider);
    }
}
