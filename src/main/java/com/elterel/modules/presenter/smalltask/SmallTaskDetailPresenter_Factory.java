package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from a DataManager provider and then runs member
 * injection on it.
 */
public final class SmallTaskDetailPresenter_Factory
        implements Factory<SmallTaskDetailPresenter> {
    private final MembersInjector<SmallTaskDetailPresenter>
    smallTaskDetailPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public SmallTaskDetailPresenter_Factory(
            MembersInjector<SmallTaskDetailPresenter>
                    smallTaskDetailPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.smallTaskDetailPresenterMembersInjector =
                smallTaskDetailPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public SmallTaskDetailPresenter get() {
        // The constructor runs first and member injection second. Every get() call returns a new
        // instance.
        return MembersInjectors.injectMembers(
                smallTaskDetailPresenterMembersInjector,
                new SmallTaskDetailPresenter(mDataManagerProvider.get()));
    }

    /**
     * Static entry point with the same arguments as the constructor.
     */
    public static Factory<SmallTaskDetailPresenter> create(
            MembersInjector<SmallTaskDetailPresenter>
                    smallTaskDetailPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new SmallTaskDetailPresenter_Factory(
                smallTaskDetailPresenterMembersInjector, mDataManagerProvider);
    }
}
