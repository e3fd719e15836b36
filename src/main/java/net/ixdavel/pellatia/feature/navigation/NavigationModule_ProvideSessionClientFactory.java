/*
 * Supplies a SessionClient created by NavigationModule.provideSessionClient from a Ktor HttpClient
 * that is resolved at get() time, with a null check on the result.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;

public final class NavigationModule_ProvideSessionClientFactory implements Factory<SessionClient> {
  private final NavigationModule module;

  /**
   * Looked up on every get() call. Whether the same client is shared depends on how this Provider
   * is bound.
   */
  private final Provider<HttpClient> httpClientProvider;

  public NavigationModule_ProvideSessionClientFactory(NavigationModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SessionClient get() {
    // Nothing is cached here, so each call runs provideSessionClient again.
    return provideSessionClient(module, httpClientProvider.get());
  }

  public static NavigationModule_ProvideSessionClientFactory create(NavigationModule module,
      Provider<HttpClient> httpClientProvider) {
    return new NavigationModule_ProvideSessionClientFactory(module, httpClientProvider);
  }

  /**
   * Usable directly with an existing HttpClient. A null SessionClient from the module raises
   * NullPointerException.
   */
  public static SessionClient provideSessionClient(NavigationModule instance,
      HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionClient(httpClient));
  }
}
