/*
 * Factory that builds a ClassStuSelectPresenter2 from the provider's current DataManager on each
 * call.
 */
package com.elterel.modules.presenter.publics;

import com.elterel.modules.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unlike the other factories here, it holds no members injector, so get() only calls the
 * constructor.
 */
public final class ClassStuSelectPresenter2_Factory implements Factory<ClassStuSelectPresenter2> {
  private final Provider<DataManager> dataManagerProvider;

  public ClassStuSelectPresenter2_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ClassStuSelectPresenter2 get() {
    // Returns a new instance on every call.
    return new ClassStuSelectPresenter2(dataManagerProvider.get());
  }

  public static Factory<ClassStuSelectPresenter2> create(Provider<DataManager> dataManagerProvider) {
    return new ClassStuSelectPresenter2_Factory(dataManagerProvider);
  }
}
