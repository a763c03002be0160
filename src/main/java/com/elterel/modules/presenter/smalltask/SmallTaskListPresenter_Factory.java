package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that creates the list presenter with a DataManager from the provider and then
 * applies member injection.
 */
public final class SmallTaskListPresenter_Factory
        implements Factory<SmallTaskListPresenter> {
    private final MembersInjector<SmallTaskListPresenter> smallTaskListPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public SmallTaskListPresenter_Factory(
            MembersInjector<SmallTaskListPresenter> smallTaskListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.smallTaskListPresenterMembersInjector = smallTaskListPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public SmallTaskListPresenter get() {
        // Constructs first and injects members second. A fresh presenter is returned on every
        // get().
        return MembersInjectors.injectMembers(
                smallTaskListPresenterMembersInjector,
                new SmallTaskListPresenter(mDataManagerProvider.get()));
    }

    /**
     * Static creation method that only forwards both arguments to the constructor.
     */
    public static Factory<SmallTaskListPresenter> create(
            MembersInjector<SmallTaskListPresenter> smallTaskListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new SmallTaskListPresenter_Factory(
                smallTaskListPresenterMembersInjector,
                mDataManagerProvider);
    }
}
