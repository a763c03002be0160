/*
 * Dagger factory for OtherTeacherPresenter: each get() constructs a presenter with a DataManager
 * from the provider, runs the members injector on it, and returns that fresh instance. The static
 * create method only pairs the two collaborators.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OtherTeacherPresenter_Factory
    implements Factory<OtherTeacherPresenter> {
  private final MembersInjector<OtherTeacherPresenter> otherTeacherPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public OtherTeacherPresenter_Factory(
      MembersInjector<OtherTeacherPresenter> otherTeacherPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.otherTeacherPresenterMembersInjector = otherTeacherPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public OtherTeacherPresenter get() {
    // Member injection is applied after construction, so injected fields are not yet set while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        otherTeacherPresenterMembersInjector, new OtherTeacherPresenter(mDataManagerProvider.get()));
  }

  public static Factory<OtherTeacherPresenter> create(
      MembersInjector<OtherTeacherPresenter> otherTeacherPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new OtherTeacherPresenter_Factory(
        otherTeacherPresenterMembersInjector, mDataManagerProvider);
  }
}
