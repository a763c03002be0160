package com.elterel.modules.widget.ppw;

import com.elterel.modules.presenter.publics.ClassStuSelectPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassStuSelectPopup2_MembersInjector implements MembersInjector<ClassStuSelectPopup2> {
  private final Provider<ClassStuSelectPresenter2> mPresenterProvider;

  public ClassStuSelectPopup2_MembersInjector(Provider<ClassStuSelectPresenter2> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassStuSelectPopup2> create(
      Provider<ClassStuSelectPresenter2> mPresenterProvider) {
    return new ClassStuSelectPopup2_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassStuSelectPopup2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
