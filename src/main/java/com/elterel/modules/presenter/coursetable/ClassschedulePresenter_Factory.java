/*
 * Produces ClassschedulePresenter instances for injection. The constructor receives a DataManager
 * drawn from mDataManagerProvider, and the members injector finishes the object before get()
 * returns it.
 */
package com.elterel.modules.presenter.coursetable;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassschedulePresenter_Factory implements Factory<ClassschedulePresenter> {
  private final MembersInjector<ClassschedulePresenter> classschedulePresenterMembersInjector;

  /**
   * Read in get() rather than at construction, so the DataManager is fetched only when a presenter
   * is requested.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public ClassschedulePresenter_Factory(
      MembersInjector<ClassschedulePresenter> classschedulePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.classschedulePresenterMembersInjector = classschedulePresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ClassschedulePresenter get() {
    // Construction comes first and member injection second; the reverse order would leave nothing
    // to inject into.
    return MembersInjectors.injectMembers(
        classschedulePresenterMembersInjector,
        new ClassschedulePresenter(mDataManagerProvider.get()));
  }

  /**
   * Only stores the two inputs; no presenter is built until get() is called.
   */
  public static Factory<ClassschedulePresenter> create(
      MembersInjector<ClassschedulePresenter> classschedulePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ClassschedulePresenter_Factory(
        classschedulePresenterMembersInjector, mDataManagerProvider);
  }
}
