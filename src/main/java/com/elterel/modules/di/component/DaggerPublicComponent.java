/*
 * Connects ApplicationEnum and ClassStuSelectPopup2 to the DataManager held by an AppComponent:
 * initialize builds one DataManager provider and feeds it both to ApplicationEnum's members
 * injector and to the ClassStuSelectPresenter2 factory, whose output the popup's injector uses.
 * The Builder needs only an AppComponent, and the inject methods simply delegate to the prepared
 * injectors.
 */
package com.elterel.modules.di.component;

import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.ApplicationEnum_MembersInjector;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.presenter.publics.ClassStuSelectPresenter2;
import com.elterel.modules.presenter.publics.ClassStuSelectPresenter2_Factory;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPublicComponent implements PublicComponent {
  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<ApplicationEnum> applicationEnumMembersInjector;

  private Provider<ClassStuSelectPresenter2> classStuSelectPresenter2Provider;

  private MembersInjector<ClassStuSelectPopup2> classStuSelectPopup2MembersInjector;

  private DaggerPublicComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getDataManagerProvider = new DataManagerProvider(builder.appComponent);

    this.applicationEnumMembersInjector =
        ApplicationEnum_MembersInjector.create(getDataManagerProvider);

    // Not wrapped in DoubleCheck, so each inject call on a popup asks this factory again for a
    // presenter.
    this.classStuSelectPresenter2Provider =
        ClassStuSelectPresenter2_Factory.create(getDataManagerProvider);

    this.classStuSelectPopup2MembersInjector =
        ClassStuSelectPopup2_MembersInjector.create(classStuSelectPresenter2Provider);
  }

  /**
   * Overwrites ApplicationEnum's mDataManager each time it is called.
   */
  @Override
  public void inject(ApplicationEnum ae) {
    applicationEnumMembersInjector.injectMembers(ae);
  }

  @Override
  public void inject(ClassStuSelectPopup2 classStuSelectPopup2) {
    classStuSelectPopup2MembersInjector.injectMembers(classStuSelectPopup2);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * build fails with IllegalStateException when appComponent was never set; the appComponent
     * setter rejects null itself.
     */
    public PublicComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublicComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class DataManagerProvider implements Provider<DataManager> {
    private final AppComponent appComponent;

    DataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Queries the AppComponent on each get and turns a null DataManager into NullPointerException
     * with this message.
     */
    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(
          appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
