/*
 * Builds ClassCirclePublishPresenter instances for Dagger. Each get() takes a DataManager from its
 * provider, constructs a new presenter with it, and runs the members injector over that instance
 * before returning it. So every call yields a distinct presenter. The static create method only
 * wraps the two inputs in a new factory.
 */
package com.elterel.modules.presenter.classcircle2;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassCirclePublishPresenter_Factory implements Factory<ClassCirclePublishPresenter> {
  private final MembersInjector<ClassCirclePublishPresenter>
      classCirclePublishPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ClassCirclePublishPresenter_Factory(
      MembersInjector<ClassCirclePublishPresenter> classCirclePublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.classCirclePublishPresenterMembersInjector =
        classCirclePublishPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ClassCirclePublishPresenter get() {
    // injectMembers applies the injector to the freshly constructed presenter and returns that
    // same instance.
    return MembersInjectors.injectMembers(
        classCirclePublishPresenterMembersInjector,
        new ClassCirclePublishPresenter(mDataManagerProvider.get()));
  }

  public static Factory<ClassCirclePublishPresenter> create(
      MembersInjector<ClassCirclePublishPresenter> classCirclePublishPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ClassCirclePublishPresenter_Factory(
        classCirclePublishPresenterMembersInjector, mDataManagerProvider);
  }
}
