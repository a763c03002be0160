/*
 * Factory for ParentHomePresenter. It keeps a members injector and a DataManager provider, and
 * get() uses both on every call without caching the result.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter of the parent home feed. Every get() call returns a new instance.
 */
public final class ParentHomePresenter_Factory implements Factory<ParentHomePresenter> {
  /**
   * Runs on each presenter once its constructor has finished.
   */
  private final MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector;

  /**
   * Asked for a DataManager on every get().
   */
  private final Provider<DataManager> dataManagerProvider;

  public ParentHomePresenter_Factory(
      MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentHomePresenterMembersInjector = parentHomePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentHomePresenter get() {
    // The constructor runs first, then injection fills that same instance, which get() returns.
    return MembersInjectors.injectMembers(
        parentHomePresenterMembersInjector, new ParentHomePresenter(dataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor with the same two arguments.
   */
  public static Factory<ParentHomePresenter> create(
      MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentHomePresenter_Factory(parentHomePresenterMembersInjector, dataManagerProvider);
  }
}
