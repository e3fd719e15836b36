/*
 * Supplies an EventDestinationReachedHandler to the Dagger graph by delegating to
 * EventModule.provideEventDestinationReachedHandler. The constructor only stores the module and
 * four dependency providers, and nothing is resolved until get(). get() pulls a context provider,
 * the navigation SDK, the destination-reach-info repository and the reached dialog, in that order.
 * It hands them to the static provideEventDestinationReachedHandler, which calls the module and
 * rejects a null result.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;

public final class EventModule_ProvideEventDestinationReachedHandlerFactory implements Factory<EventDestinationReachedHandler> {
  /**
   * Module instance whose provideEventDestinationReachedHandler method builds the handler; every
   * get() goes through it.
   */
  private final EventModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider;

  private final Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider;

  public EventModule_ProvideEventDestinationReachedHandlerFactory(EventModule module,
      Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.destinationReachInfoRepositoryProvider = destinationReachInfoRepositoryProvider;
    this.eventDestinationReachedDialogProvider = eventDestinationReachedDialogProvider;
  }

  /**
   * Each call resolves all four providers afresh and runs the module method again. This class
   * keeps no instance, so any reuse of the handler must come from whoever holds this factory.
   */
  @Override
  public EventDestinationReachedHandler get() {
    return provideEventDestinationReachedHandler(module, contextProvider.get(), navigationSdkProvider.get(), destinationReachInfoRepositoryProvider.get(), eventDestinationReachedDialogProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static EventModule_ProvideEventDestinationReachedHandlerFactory create(
      EventModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider) {
    return new EventModule_ProvideEventDestinationReachedHandlerFactory(module, contextProvider, navigationSdkProvider, destinationReachInfoRepositoryProvider, eventDestinationReachedDialogProvider);
  }

  /**
   * Usable without a factory instance when the arguments are already at hand.
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
   * null, so callers never receive a null handler.
   */
  public static EventDestinationReachedHandler provideEventDestinationReachedHandler(
      EventModule instance, ContextProvider contextProvider, NavigationSdk navigationSdk,
      DestinationReachInfoRepository destinationReachInfoRepository,
      EventDestinationReachedDialog destinationReachedDialog) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDestinationReachedHandler(contextProvider, navigationSdk, destinationReachInfoRepository, destinationReachedDialog));
  }
}
