/*
 * Dagger factory for InfoListPresenter. get() builds a new presenter around the DataManager from
 * its provider, runs the members injector on it and returns it, once per call. create wraps the
 * injector and the provider in a new factory.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoListPresenter_Factory implements Factory<InfoListPresenter> {
  private final MembersInjector<InfoListPresenter> infoListPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;
  
  public InfoListPresenter_Factory(MembersInjector<InfoListPresenter> infoListPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    this.infoListPresenterMembersInjector = infoListPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoListPresenter get() {  
    return MembersInjectors.injectMembers(infoListPresenterMembersInjector, new InfoListPresenter(mDataManagerProvider.get()));
  }

  public static Factory<InfoListPresenter> create(MembersInjector<InfoListPresenter> infoListPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    return new InfoListPresenter_Factory(infoListPresenterMembersInjector, mDataManagerProvider);
  }
}
