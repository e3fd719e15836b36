/*
 * Supplies a ZendeskClient to Dagger by resolving a ContextProvider and a ZendeskConfig and
 * passing them to ZendeskModule.INSTANCE.provideZendeskClient. Both the instance get() and the
 * static provideZendeskClient end in the same null-checked module call.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient;
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig;

public final class ZendeskModule_ProvideZendeskClientFactory implements Factory<ZendeskClient> {
  private final Provider<ContextProvider> contextProvider;

  /**
   * Configuration is fetched from its provider each time a client is requested.
   */
  private final Provider<ZendeskConfig> zendeskConfigProvider;

  public ZendeskModule_ProvideZendeskClientFactory(Provider<ContextProvider> contextProvider,
      Provider<ZendeskConfig> zendeskConfigProvider) {
    this.contextProvider = contextProvider;
    this.zendeskConfigProvider = zendeskConfigProvider;
  }

  @Override
  public ZendeskClient get() {
    // No client is cached; repeated get() calls ask the module again.
    return provideZendeskClient(contextProvider.get(), zendeskConfigProvider.get());
  }

  public static ZendeskModule_ProvideZendeskClientFactory create(
      Provider<ContextProvider> contextProvider,
      Provider<ZendeskConfig> zendeskConfigProvider) {
    // Same as the constructor, exposed statically.
    return new ZendeskModule_ProvideZendeskClientFactory(contextProvider, zendeskConfigProvider);
  }

  public static ZendeskClient provideZendeskClient(ContextProvider contextProvider,
      ZendeskConfig zendeskConfig) {
    // Throws NullPointerException if the module returns null, so no null client is injected.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideZendeskClient(contextProvider, zendeskConfig));
  }
}
