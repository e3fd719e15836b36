/*
 * Supplies a GrowlTicketCreatedHandler to Dagger by resolving a ContextProvider and a
 * GrowlRepository and passing them to ZendeskModule.INSTANCE.provideTicketCreatedGrowlProvider.
 * The feedback handler factory depends on this type, so it is built as part of that chain.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlTicketCreatedHandler;

public final class ZendeskModule_ProvideTicketCreatedGrowlProviderFactory implements Factory<GrowlTicketCreatedHandler> {
  private final Provider<ContextProvider> contextProvider;

  /**
   * Resolved only at get() time, never in the constructor.
   */
  private final Provider<GrowlRepository> growlRepositoryProvider;

  public ZendeskModule_ProvideTicketCreatedGrowlProviderFactory(
      Provider<ContextProvider> contextProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
  }

  @Override
  public GrowlTicketCreatedHandler get() {
    // Resolves context, then growl repository, and calls the module on every invocation.
    return provideTicketCreatedGrowlProvider(contextProvider.get(), growlRepositoryProvider.get());
  }

  public static ZendeskModule_ProvideTicketCreatedGrowlProviderFactory create(
      Provider<ContextProvider> contextProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    // Forwards to the constructor without validating the providers.
    return new ZendeskModule_ProvideTicketCreatedGrowlProviderFactory(contextProvider, growlRepositoryProvider);
  }

  public static GrowlTicketCreatedHandler provideTicketCreatedGrowlProvider(
      ContextProvider contextProvider, GrowlRepository growlRepository) {
    // A null module result causes a NullPointerException here instead of a null injection.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideTicketCreatedGrowlProvider(contextProvider, growlRepository));
  }
}
