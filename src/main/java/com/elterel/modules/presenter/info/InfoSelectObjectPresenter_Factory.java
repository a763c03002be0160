/*
 * Dagger factory for InfoSelectObjectPresenter: get() builds a new presenter from the DataManager
 * provider and then applies the members injector to it. create only stores the injector and
 * provider, and no instance is reused between get() calls.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoSelectObjectPresenter_Factory
    implements Factory<InfoSelectObjectPresenter> {
  private final MembersInjector<InfoSelectObjectPresenter>
      infoSelectObjectPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public InfoSelectObjectPresenter_Factory(
      MembersInjector<InfoSelectObjectPresenter> infoSelectObjectPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.infoSelectObjectPresenterMembersInjector =
        infoSelectObjectPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoSelectObjectPresenter get() {
    // The provider is asked for a DataManager on each get(), so the presenter gets whatever
    // instance that provider supplies.
    return MembersInjectors.injectMembers(
        infoSelectObjectPresenterMembersInjector,
        new InfoSelectObjectPresenter(mDataManagerProvider.get()));
  }

  public static Factory<InfoSelectObjectPresenter> create(
      MembersInjector<InfoSelectObjectPresenter> infoSelectObjectPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new InfoSelectObjectPresenter_Factory(
        infoSelectObjectPresenterMembersInjector, mDataManagerProvider);
  }
}
