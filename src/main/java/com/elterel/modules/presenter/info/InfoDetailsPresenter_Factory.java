/*
 * Dagger factory for InfoDetailsPresenter. get() takes a DataManager from its provider and passes
 * it to the constructor. It then runs the members injector on the new presenter and returns it, so
 * each call yields a new instance. The static create method builds the factory from the injector
 * and the provider.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoDetailsPresenter_Factory implements Factory<InfoDetailsPresenter> {
  private final MembersInjector<InfoDetailsPresenter> infoDetailsPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;
  
  public InfoDetailsPresenter_Factory(MembersInjector<InfoDetailsPresenter> infoDetailsPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    this.infoDetailsPresenterMembersInjector = infoDetailsPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoDetailsPresenter get() {  
    return MembersInjectors.injectMembers(infoDetailsPresenterMembersInjector, new InfoDetailsPresenter(mDataManagerProvider.get()));
  }

  public static Factory<InfoDetailsPresenter> create(MembersInjector<InfoDetailsPresenter> infoDetailsPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    return new InfoDetailsPresenter_Factory(infoDetailsPresenterMembersInjector, mDataManagerProvider);
  }
}
