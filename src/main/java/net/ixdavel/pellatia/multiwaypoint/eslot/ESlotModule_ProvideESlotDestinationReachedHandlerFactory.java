/*
 * Factory for the stop-reached handler. It stores the module and Providers for the context
 * provider, navigation SDK and audio player. Each get() resolves those Providers and delegates to
 * the module's provide method, rejecting a null result.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.ESlotStopReachedHandler;

public final class ESlotModule_ProvideESlotDestinationReachedHandlerFactory implements Factory<ESlotStopReachedHandler> {
  private final ESlotModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public ESlotModule_ProvideESlotDestinationReachedHandlerFactory(ESlotModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public ESlotStopReachedHandler get() {
    // The Provider get() calls run in argument order, so if one of them fails, the build stops
    // before the module method is reached.
    return provideESlotDestinationReachedHandler(module, contextProvider.get(), navigationSdkProvider.get(), audioPlayerProvider.get());
  }

  public static ESlotModule_ProvideESlotDestinationReachedHandlerFactory create(ESlotModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    // create only forwards to the constructor and resolves nothing, so the Providers are not
    // touched until get() is called.
    return new ESlotModule_ProvideESlotDestinationReachedHandlerFactory(module, contextProvider, navigationSdkProvider, audioPlayerProvider);
  }

  public static ESlotStopReachedHandler provideESlotDestinationReachedHandler(ESlotModule module,
      ContextProvider contextProvider, NavigationSdk navigationSdk, AudioPlayer audioPlayer) {
    // Static path for callers that already hold resolved dependencies; it still requires a
    // non-null result.
    return Preconditions.checkNotNullFromProvides(module.provideESlotDestinationReachedHandler(contextProvider, navigationSdk, audioPlayer));
  }
}
