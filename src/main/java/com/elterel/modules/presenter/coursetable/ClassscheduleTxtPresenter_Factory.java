/*
 * Creates ClassscheduleTxtPresenter instances for Dagger. Each get() takes a DataManager from the
 * provider, builds a new presenter with it and runs the members injector on it, so every call
 * returns a distinct instance. The static create method just pairs the injector and provider in a
 * new factory.
 */
package com.elterel.modules.presenter.coursetable;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassscheduleTxtPresenter_Factory implements Factory<ClassscheduleTxtPresenter> {
  private final MembersInjector<ClassscheduleTxtPresenter> classscheduleTxtPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ClassscheduleTxtPresenter_Factory(
      MembersInjector<ClassscheduleTxtPresenter> classscheduleTxtPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.classscheduleTxtPresenterMembersInjector = classscheduleTxtPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ClassscheduleTxtPresenter get() {
    // injectMembers applies the injector to the newly built presenter and returns that same
    // object.
    return MembersInjectors.injectMembers(
        classscheduleTxtPresenterMembersInjector,
        new ClassscheduleTxtPresenter(mDataManagerProvider.get()));
  }

  public static Factory<ClassscheduleTxtPresenter> create(
      MembersInjector<ClassscheduleTxtPresenter> classscheduleTxtPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ClassscheduleTxtPresenter_Factory(
        classscheduleTxtPresenterMembersInjector, mDataManagerProvider);
  }
}
