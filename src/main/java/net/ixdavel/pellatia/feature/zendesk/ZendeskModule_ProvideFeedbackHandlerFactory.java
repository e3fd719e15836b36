/*
 * Builds a FeedbackHandler for Dagger from five dependencies: the context provider, the navigation
 * SDK, the Zendesk client, the feedback config provider and the growl ticket-created handler.
 * get() resolves each Provider in that order and hands the values to
 * ZendeskModule.INSTANCE.provideFeedbackHandler, while the static provideFeedbackHandler makes the
 * same call for code that already holds the values. The constructor only stores providers, so
 * nothing is built before get().
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient;
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider;
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlTicketCreatedHandler;
import net.ixdavel.pellatia.feedback.FeedbackHandler;

public final class ZendeskModule_ProvideFeedbackHandlerFactory implements Factory<FeedbackHandler> {
  /**
   * Each field wraps one dependency of the module method; they are read only inside get().
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<ZendeskClient> zendeskClientProvider;

  private final Provider<FeedbackConfigProvider> feedbackConfigProvider;

  private final Provider<GrowlTicketCreatedHandler> growlTicketCreatedHandlerProvider;

  public ZendeskModule_ProvideFeedbackHandlerFactory(Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ZendeskClient> zendeskClientProvider,
      Provider<FeedbackConfigProvider> feedbackConfigProvider,
      Provider<GrowlTicketCreatedHandler> growlTicketCreatedHandlerProvider) {
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.zendeskClientProvider = zendeskClientProvider;
    this.feedbackConfigProvider = feedbackConfigProvider;
    this.growlTicketCreatedHandlerProvider = growlTicketCreatedHandlerProvider;
  }

  @Override
  public FeedbackHandler get() {
    // Calls into the module on every get(); any reuse of one FeedbackHandler must come from the
    // module or component, since nothing is cached here.
    return provideFeedbackHandler(contextProvider.get(), navigationSdkProvider.get(), zendeskClientProvider.get(), feedbackConfigProvider.get(), growlTicketCreatedHandlerProvider.get());
  }

  /**
   * Static twin of the constructor; it performs no checks on the providers it receives.
   */
  public static ZendeskModule_ProvideFeedbackHandlerFactory create(
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<ZendeskClient> zendeskClientProvider,
      Provider<FeedbackConfigProvider> feedbackConfigProvider,
      Provider<GrowlTicketCreatedHandler> growlTicketCreatedHandlerProvider) {
    return new ZendeskModule_ProvideFeedbackHandlerFactory(contextProvider, navigationSdkProvider, zendeskClientProvider, feedbackConfigProvider, growlTicketCreatedHandlerProvider);
  }

  public static FeedbackHandler provideFeedbackHandler(ContextProvider contextProvider,
      NavigationSdk navigationSdk, ZendeskClient zendeskClient,
      FeedbackConfigProvider feedbackConfigProvider,
      GrowlTicketCreatedHandler growlTicketCreatedHandler) {
    // Fails with NullPointerException if the module method returns null, so injected handlers are
    // never null.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideFeedbackHandler(contextProvider, navigationSdk, zendeskClient, feedbackConfigProvider, growlTicketCreatedHandler));
  }
}
