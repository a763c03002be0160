/*
 * Factory for MessageListPresenter. Each get() builds a presenter around the provider's current
 * DataManager and then runs member injection on it, so the factory itself caches no presenter.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter of the parent home's tab list. Every get() call returns a new instance.
 */
public final class MessageListPresenter_Factory implements Factory<MessageListPresenter> {
  /**
   * Applied to every presenter after its constructor returns.
   */
  private final MembersInjector<MessageListPresenter> messageListPresenterMembersInjector;

  /**
   * Queried once per get() call.
   */
  private final Provider<DataManager> dataManagerProvider;

  public MessageListPresenter_Factory(
      MembersInjector<MessageListPresenter> messageListPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.messageListPresenterMembersInjector = messageListPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessageListPresenter get() {
    // The constructor runs first, then injectMembers fills the same object and returns it.
    return MembersInjectors.injectMembers(
        messageListPresenterMembersInjector, new MessageListPresenter(dataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor with the same two arguments.
   */
  public static Factory<MessageListPresenter> create(
      MembersInjector<MessageListPresenter> messageListPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MessageListPresenter_Factory(messageListPresenterMembersInjector, dataManagerProvider);
  }
}
