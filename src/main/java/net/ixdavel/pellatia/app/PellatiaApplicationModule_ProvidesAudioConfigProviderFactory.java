/*
 * Supplies an AudioConfigProvider that the module builds from a ContextProvider and an
 * AndroidAutoConnectionProvider, both resolved from Providers when get() is called. The static
 * providesAudioConfigProvider is the shared path, and it rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;

public final class PellatiaApplicationModule_ProvidesAudioConfigProviderFactory implements Factory<AudioConfigProvider> {
  private final PellatiaApplicationModule module;

  /**
   * This is a Provider of the app's ContextProvider type, not of android.content.Context itself.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider;

  public PellatiaApplicationModule_ProvidesAudioConfigProviderFactory(PellatiaApplicationModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.androidAutoConnectionProvider = androidAutoConnectionProvider;
  }

  @Override
  public AudioConfigProvider get() {
    // The context provider is fetched before the Android Auto connection provider, and no result
    // is cached between calls.
    return providesAudioConfigProvider(module, contextProvider.get(), androidAutoConnectionProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesAudioConfigProviderFactory create(
      PellatiaApplicationModule module, Provider<ContextProvider> contextProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider) {
    return new PellatiaApplicationModule_ProvidesAudioConfigProviderFactory(module, contextProvider, androidAutoConnectionProvider);
  }

  public static AudioConfigProvider providesAudioConfigProvider(PellatiaApplicationModule module,
      ContextProvider contextProvider,
      AndroidAutoConnectionProvider androidAutoConnectionProvider) {
    // A null from the module throws a NullPointerException here, so callers never receive a null
    // AudioConfigProvider.
    return Preconditions.checkNotNullFromProvides(module.providesAudioConfigProvider(contextProvider, androidAutoConnectionProvider));
  }
}
