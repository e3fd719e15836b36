/*
 * Implements Dagger's Factory for the list of destination-reached handlers. The module and three
 * handler providers are stored at construction, either directly or through create. Each get()
 * pulls one value from every provider and forwards them to the static method, which calls
 * MapActivityModule.provideDestinationReachedHandlers and rejects a null result. Nothing is cached
 * here, so whether the handlers are shared depends on the providers passed in.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler;
import net.ixdavel.pellatia.navigation.destination.MultiStopDestinationReachedHandler;

public final class MapActivityModule_ProvideDestinationReachedHandlersFactory implements Factory<List<DestinationReachedHandler>> {
  private final MapActivityModule module;

  private final Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider;

  private final Provider<MultiStopDestinationReachedHandler> multiStopDestinationReachedHandlerProvider;

  private final Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider;

  public MapActivityModule_ProvideDestinationReachedHandlersFactory(MapActivityModule module,
      Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider,
      Provider<MultiStopDestinationReachedHandler> multiStopDestinationReachedHandlerProvider,
      Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider) {
    this.module = module;
    this.eventDestinationReachedHandlerProvider = eventDestinationReachedHandlerProvider;
    this.multiStopDestinationReachedHandlerProvider = multiStopDestinationReachedHandlerProvider;
    this.eSlotStopReachedHandlerProvider = eSlotStopReachedHandlerProvider;
  }

  @Override
  public List<DestinationReachedHandler> get() {
    // Argument order must match the module method: event, multi-stop, then e-slot, which is also
    // the list order.
    return provideDestinationReachedHandlers(module, eventDestinationReachedHandlerProvider.get(), multiStopDestinationReachedHandlerProvider.get(), eSlotStopReachedHandlerProvider.get());
  }

  public static MapActivityModule_ProvideDestinationReachedHandlersFactory create(
      MapActivityModule module,
      Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider,
      Provider<MultiStopDestinationReachedHandler> multiStopDestinationReachedHandlerProvider,
      Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider) {
    // Static entry point equivalent to the constructor, taking the same four arguments in the same
    // order.
    return new MapActivityModule_ProvideDestinationReachedHandlersFactory(module, eventDestinationReachedHandlerProvider, multiStopDestinationReachedHandlerProvider, eSlotStopReachedHandlerProvider);
  }

  public static List<DestinationReachedHandler> provideDestinationReachedHandlers(
      MapActivityModule instance, EventDestinationReachedHandler eventDestinationReachedHandler,
      MultiStopDestinationReachedHandler multiStopDestinationReachedHandler,
      ESlotStopReachedHandler eSlotStopReachedHandler) {
    // Returns the module's fixed-size list unchanged, or throws NullPointerException if the module
    // returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationReachedHandlers(eventDestinationReachedHandler, multiStopDestinationReachedHandler, eSlotStopReachedHandler));
  }
}
