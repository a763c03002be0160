/*
 * Factory for TeaOfClassPresenter. It stores a members injector and a DataManager provider, and
 * each get() uses both to build a fresh presenter that is not cached here.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for the teachers-of-a-class presenter. Every get() call returns a new instance.
 */
public final class TeaOfClassPresenter_Factory
    implements Factory<TeaOfClassPresenter> {
  /**
   * Runs on each presenter after it has been constructed.
   */
  private final MembersInjector<TeaOfClassPresenter> teaOfClassPresenterMembersInjector;

  /**
   * Queried once per get(), so each presenter may receive a different DataManager if the provider
   * returns different ones.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public TeaOfClassPresenter_Factory(
      MembersInjector<TeaOfClassPresenter> teaOfClassPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    // Both references are stored unchecked and used only inside get().
    this.teaOfClassPresenterMembersInjector = teaOfClassPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public TeaOfClassPresenter get() {
    // Built with the provider's current DataManager, then members are injected into that instance.
    return MembersInjectors.injectMembers(
        teaOfClassPresenterMembersInjector, new TeaOfClassPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor taking the same two arguments.
   */
  public static Factory<TeaOfClassPresenter> create(
      MembersInjector<TeaOfClassPresenter> teaOfClassPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new TeaOfClassPresenter_Factory(
        teaOfClassPresenterMembersInjector, mDataManagerProvider);
  }
}
