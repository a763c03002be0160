/*
 * Dagger factory for AttachesPresenter. Each get() makes a new presenter from the DataManager the
 * provider gives at that moment, then lets the members injector fill the injected members on that
 * same instance, so those members are still unset while the constructor runs.
 */
package com.elterel.modules.presenter.attaches;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AttachesPresenter_Factory implements Factory<AttachesPresenter> {
  private final MembersInjector<AttachesPresenter> attachesPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public AttachesPresenter_Factory(
      MembersInjector<AttachesPresenter> attachesPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.attachesPresenterMembersInjector = attachesPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public AttachesPresenter get() {
    return MembersInjectors.injectMembers(
        attachesPresenterMembersInjector, new AttachesPresenter(mDataManagerProvider.get()));
  }

  public static Factory<AttachesPresenter> create(
      MembersInjector<AttachesPresenter> attachesPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    // Static way to build the factory; it keeps both arguments as given.
    return new AttachesPresenter_Factory(attachesPresenterMembersInjector, mDataManagerProvider);
  }
}
