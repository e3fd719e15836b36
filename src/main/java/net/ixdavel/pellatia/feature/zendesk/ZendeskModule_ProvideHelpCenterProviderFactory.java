/*
 * Supplies a HelpCenterHandler to Dagger from a ContextProvider, a FeedbackConfigProvider and a
 * LocaleProvider, handing all three to ZendeskModule.INSTANCE.provideHelpCenterProvider. Providers
 * are stored at construction and resolved together on each get(), so the handler always sees the
 * values those providers return at that moment. The static method lets callers reach the same
 * module call with values they already hold.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;

public final class ZendeskModule_ProvideHelpCenterProviderFactory implements Factory<HelpCenterHandler> {
  private final Provider<ContextProvider> contextProvider;

  private final Provider<FeedbackConfigProvider> feedbackConfigProvider;

  /**
   * Locale source passed through unchanged to the module method.
   */
  private final Provider<LocaleProvider> localeProvider;

  public ZendeskModule_ProvideHelpCenterProviderFactory(Provider<ContextProvider> contextProvider,
      Provider<FeedbackConfigProvider> feedbackConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    this.contextProvider = contextProvider;
    this.feedbackConfigProvider = feedbackConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public HelpCenterHandler get() {
    // Each call resolves all three providers anew and asks the module for a handler; nothing is
    // memoised.
    return provideHelpCenterProvider(contextProvider.get(), feedbackConfigProvider.get(), localeProvider.get());
  }

  public static ZendeskModule_ProvideHelpCenterProviderFactory create(
      Provider<ContextProvider> contextProvider,
      Provider<FeedbackConfigProvider> feedbackConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    // Static factory that only forwards to the constructor.
    return new ZendeskModule_ProvideHelpCenterProviderFactory(contextProvider, feedbackConfigProvider, localeProvider);
  }

  public static HelpCenterHandler provideHelpCenterProvider(ContextProvider contextProvider,
      FeedbackConfigProvider feedbackConfigProvider, LocaleProvider localeProvider) {
    // Turns a null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideHelpCenterProvider(contextProvider, feedbackConfigProvider, localeProvider));
  }
}
