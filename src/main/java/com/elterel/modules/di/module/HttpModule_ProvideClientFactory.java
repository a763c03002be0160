/*
 * Adapts HttpModule.provideClient to a Dagger Factory: get resolves an OkHttpClient.Builder and
 * the Application from their providers and lets the module configure and build the client.
 */
package com.elterel.modules.di.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Keeps the module and both providers without calling them; nothing is resolved until get.
   */
  public HttpModule_ProvideClientFactory(HttpModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked on every get, and a null client from the module becomes
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClient(builderProvider.get(), applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(HttpModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Application> applicationProvider) {
    return new HttpModule_ProvideClientFactory(module, builderProvider, applicationProvider);
  }
}
