/*
 * Supplies a NavigationVoiceMessageHandler to a Dagger graph. It pulls a ContextProvider, a
 * NavigationSdk and an AudioPlayer from their providers and passes them to
 * VoiceInstructionsModule.provideNavigationVoiceMessageHandler. The graph builds the factory
 * through create, then calls get whenever a handler is needed. The static provide method holds the
 * actual call, so it can also be used without a factory instance.
 */
package net.ixdavel.pellatia.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler;

public final class VoiceInstructionsModule_ProvideNavigationVoiceMessageHandlerFactory implements Factory<NavigationVoiceMessageHandler> {
  private final VoiceInstructionsModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public VoiceInstructionsModule_ProvideNavigationVoiceMessageHandlerFactory(
      VoiceInstructionsModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public NavigationVoiceMessageHandler get() {
    // Each call to get asks all three providers again and calls the module method again. This
    // factory caches nothing, so any sharing of the handler comes from how the graph scopes it.
    return provideNavigationVoiceMessageHandler(module, contextProvider.get(), navigationSdkProvider.get(), audioPlayerProvider.get());
  }

  public static VoiceInstructionsModule_ProvideNavigationVoiceMessageHandlerFactory create(
      VoiceInstructionsModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new VoiceInstructionsModule_ProvideNavigationVoiceMessageHandlerFactory(module, contextProvider, navigationSdkProvider, audioPlayerProvider);
  }

  public static NavigationVoiceMessageHandler provideNavigationVoiceMessageHandler(
      VoiceInstructionsModule instance, ContextProvider contextProvider, NavigationSdk navigationSdk,
      AudioPlayer audioPlayer) {
    // A null return from the module method is rejected here with a NullPointerException instead of
    // entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationVoiceMessageHandler(contextProvider, navigationSdk, audioPlayer));
  }
}
