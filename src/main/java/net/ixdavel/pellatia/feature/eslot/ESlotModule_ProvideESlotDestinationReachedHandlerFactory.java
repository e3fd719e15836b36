/*
 * Dagger factory that builds an ESlotStopReachedHandler by resolving the context provider,
 * navigation SDK and audio player providers and passing the results to
 * ESlotModule.provideESlotDestinationReachedHandler. It caches nothing: every get() resolves all
 * three providers and calls the module method again, so a single shared instance depends on
 * scoping applied around the factory.
 */
package net.ixdavel.pellatia.feature.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler;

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
    // Dependencies are fetched at call time in the same order as the module method's parameters,
    // not when the factory is constructed.
    return provideESlotDestinationReachedHandler(module, contextProvider.get(), navigationSdkProvider.get(), audioPlayerProvider.get());
  }

  public static ESlotModule_ProvideESlotDestinationReachedHandlerFactory create(ESlotModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new ESlotModule_ProvideESlotDestinationReachedHandlerFactory(module, contextProvider, navigationSdkProvider, audioPlayerProvider);
  }

  public static ESlotStopReachedHandler provideESlotDestinationReachedHandler(ESlotModule instance,
      ContextProvider contextProvider, NavigationSdk navigationSdk, AudioPlayer audioPlayer) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotDestinationReachedHandler(contextProvider, navigationSdk, audioPlayer));
  }
}
