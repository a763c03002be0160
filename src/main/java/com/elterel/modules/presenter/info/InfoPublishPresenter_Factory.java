/*
 * Dagger factory for InfoPublishPresenter. get() builds a new presenter around the DataManager
 * from its provider, runs the members injector on it and returns it, so each call gives a separate
 * instance. create is the static way to build the factory.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoPublishPresenter_Factory implements Factory<InfoPublishPresenter> {
  private final MembersInjector<InfoPublishPresenter> infoPublishPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;
  
  public InfoPublishPresenter_Factory(MembersInjector<InfoPublishPresenter> infoPublishPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    this.infoPublishPresenterMembersInjector = infoPublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoPublishPresenter get() {  
    return MembersInjectors.injectMembers(infoPublishPresenterMembersInjector, new InfoPublishPresenter(mDataManagerProvider.get()));
  }

  public static Factory<InfoPublishPresenter> create(MembersInjector<InfoPublishPresenter> infoPublishPresenterMembersInjector, Provider<DataManager> mDataManagerProvider) {  
    return new InfoPublishPresenter_Factory(infoPublishPresenterMembersInjector, mDataManagerProvider);
  }
}
