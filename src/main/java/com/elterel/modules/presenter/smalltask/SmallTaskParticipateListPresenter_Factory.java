/*
 * Dagger factory for the presenter. Each get call takes a DataManager from its provider, builds a
 * new presenter with it and passes that instance through the members injector before returning it,
 * so every call yields a fresh presenter.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SmallTaskParticipateListPresenter_Factory implements Factory<SmallTaskParticipateListPresenter> {
    private final MembersInjector<SmallTaskParticipateListPresenter> smallTaskParticipateListPresenterMembersInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public SmallTaskParticipateListPresenter_Factory(
            MembersInjector<SmallTaskParticipateListPresenter> smallTaskParticipateListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.smallTaskParticipateListPresenterMembersInjector = smallTaskParticipateListPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public SmallTaskParticipateListPresenter get() {
        // Construction comes before member injection, so the constructor sees only the DataManager
        // and injected members are set afterwards.
        return MembersInjectors.injectMembers(smallTaskParticipateListPresenterMembersInjector, new SmallTaskParticipateListPresenter(mDataManagerProvider.get()));
    }

    /**
     * Static entry point that only wraps the two providers; nothing is built until get is called.
     */
    public static Factory<SmallTaskParticipateListPresenter> create(
            MembersInjector<SmallTaskParticipateListPresenter> smallTaskParticipateListPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new SmallTaskParticipateListPresenter_Factory(smallTaskParticipateListPresenterMembersInjector, mDataManagerProvider);
    }
}
