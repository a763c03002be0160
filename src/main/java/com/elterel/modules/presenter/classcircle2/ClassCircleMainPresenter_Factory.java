/*
 * Builds ClassCircleMainPresenter instances for Dagger: get() creates a new presenter from the
 * DataManager the provider supplies and then runs the members injector on it, so each call yields
 * a separate instance. create() is a static shortcut for the constructor.
 */
package com.elterel.modules.presenter.classcircle2;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassCircleMainPresenter_Factory implements Factory<ClassCircleMainPresenter> {
  private final MembersInjector<ClassCircleMainPresenter> classCircleMainPresenterMembersInjector;
  /**
   * Queried on every get(), so each presenter receives whatever DataManager the provider returns
   * at that moment.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public ClassCircleMainPresenter_Factory(
      MembersInjector<ClassCircleMainPresenter> classCircleMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.classCircleMainPresenterMembersInjector = classCircleMainPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ClassCircleMainPresenter get() {
    return MembersInjectors.injectMembers(
        classCircleMainPresenterMembersInjector,
        new ClassCircleMainPresenter(mDataManagerProvider.get()));
  }

  public static Factory<ClassCircleMainPresenter> create(
      MembersInjector<ClassCircleMainPresenter> classCircleMainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ClassCircleMainPresenter_Factory(
        classCircleMainPresenterMembersInjector, mDataManagerProvider);
  }
}
