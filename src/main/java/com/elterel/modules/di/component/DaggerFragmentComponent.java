/*
 * Wires three fragments to their presenters: initialize builds the providers once per component,
 * and each inject call hands the fragment to a members injector that pulls a presenter from its
 * factory. The DataManager is not created here but fetched from the AppComponent given to the
 * Builder, while the Activity comes from the FragmentModule and is cached after the first lookup.
 * A Builder must receive both a FragmentModule and an AppComponent before build, which then runs
 * initialize once.
 */
package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.FragmentModule;
import com.elterel.modules.di.module.FragmentModule_ProvideActivityFactory;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.presenter.parenthome.HomeTodoNoticePresenter_Factory;
import com.elterel.modules.presenter.parenthome.MessageListPresenter_Factory;
import com.elterel.modules.presenter.parenthome.ParentHomePresenter_Factory;
import com.elterel.modules.ui.parenthome.fragment.HomeFragment;
import com.elterel.modules.ui.parenthome.fragment.HomeFragment_MembersInjector;
import com.elterel.modules.ui.parenthome.fragment.HomeTodoNoticeFragment;
import com.elterel.modules.ui.parenthome.fragment.HomeTodoNoticeFragment_MembersInjector;
import com.elterel.modules.ui.parenthome.fragment.ParentHomeFragment;
import com.elterel.modules.ui.parenthome.fragment.ParentHomeFragment_MembersInjector;

import dagger.MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * FragmentComponent implementation, in the shape of DaggerActivityComponent: each fragment gets a
 * new presenter from its factory, built over AppComponent's DataManager.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the first get calls the FragmentModule and later calls return that
   * same Activity for this component's lifetime.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<ParentHomeFragment> parentHomeFragmentMembersInjector;

  private MembersInjector<HomeTodoNoticeFragment> homeTodoNoticeFragmentMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Every get on this provider goes back to the AppComponent, so the DataManager's lifetime is
    // decided there, not in this component.
    this.getDataManagerProvider = new DataManagerProvider(builder.appComponent);

    // ParentHomeFragment is given a MessageListPresenter factory and HomeFragment below gets a
    // ParentHomePresenter factory; the pairing follows these create calls, not the class names.
    // MembersInjectors.noOp means no fields of the presenter are filled after construction.
    this.parentHomeFragmentMembersInjector =
        ParentHomeFragment_MembersInjector.create(
            MessageListPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider));

    this.homeTodoNoticeFragmentMembersInjector =
        HomeTodoNoticeFragment_MembersInjector.create(
            HomeTodoNoticePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider));

    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            ParentHomePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider));
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(ParentHomeFragment parentHomeFragment) {
    parentHomeFragmentMembersInjector.injectMembers(parentHomeFragment);
  }

  @Override
  public void inject(HomeTodoNoticeFragment homeTodoNoticeFragment) {
    homeTodoNoticeFragmentMembersInjector.injectMembers(homeTodoNoticeFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here rather than in the setters, so a forgotten one shows up
     * as IllegalStateException at build time, not as a null later in initialize.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null module is rejected at once with NullPointerException from
      // Preconditions.checkNotNull.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's getDataManager to a Provider; a null result throws
   * NullPointerException with the message below instead of reaching a presenter.
   */
  private static class DataManagerProvider implements Provider<DataManager> {
    private final AppComponent appComponent;

    DataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(
          appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
