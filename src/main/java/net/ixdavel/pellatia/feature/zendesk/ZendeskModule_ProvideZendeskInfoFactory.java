/*
 * Supplies a ZendeskInfo to Dagger by combining the app's PellatiaConfig with a ContextProvider
 * through ZendeskModule.INSTANCE.provideZendeskInfo. The providers are stored by the constructor
 * and resolved only inside get() or passed in directly through the static provide method.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class ZendeskModule_ProvideZendeskInfoFactory implements Factory<ZendeskInfo> {
  /**
   * Configuration source read each time get() runs.
   */
  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<ContextProvider> contextProvider;

  public ZendeskModule_ProvideZendeskInfoFactory(Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<ContextProvider> contextProvider) {
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZendeskInfo get() {
    // Resolves config, then context, and asks the module anew on every call.
    return provideZendeskInfo(pellatiaConfigProvider.get(), contextProvider.get());
  }

  public static ZendeskModule_ProvideZendeskInfoFactory create(
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<ContextProvider> contextProvider) {
    // Static alternative to the constructor with identical behaviour.
    return new ZendeskModule_ProvideZendeskInfoFactory(pellatiaConfigProvider, contextProvider);
  }

  public static ZendeskInfo provideZendeskInfo(PellatiaConfig pellatiaConfig,
      ContextProvider contextProvider) {
    // Guards against a null module result by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideZendeskInfo(pellatiaConfig, contextProvider));
  }
}
