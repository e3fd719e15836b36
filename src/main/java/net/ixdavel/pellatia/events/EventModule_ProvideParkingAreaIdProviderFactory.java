/*
 * Supplies a ParkingAreaIdProvider to Dagger from a NavigationEventHandler. get() resolves the
 * handler, and the static provideParkingAreaIdProvider hands it to the stored EventModule,
 * throwing if the module returns null. The resulting type is the one that
 * EventModule_ProvideScheduledDestinationInfoTriggerFactory consumes.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;

public final class EventModule_ProvideParkingAreaIdProviderFactory implements Factory<ParkingAreaIdProvider> {
  private final EventModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public EventModule_ProvideParkingAreaIdProviderFactory(EventModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public ParkingAreaIdProvider get() {
    return provideParkingAreaIdProvider(module, navigationEventHandlerProvider.get());
  }

  public static EventModule_ProvideParkingAreaIdProviderFactory create(EventModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new EventModule_ProvideParkingAreaIdProviderFactory(module, navigationEventHandlerProvider);
  }

  /**
   * Direct entry for callers that already hold a NavigationEventHandler, applying the same null
   * check as get().
   */
  public static ParkingAreaIdProvider provideParkingAreaIdProvider(EventModule instance,
      NavigationEventHandler navigationEventHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideParkingAreaIdProvider(navigationEventHandler));
  }
}
