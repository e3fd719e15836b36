/*
 * Factory for EventDestinationReachedHandler that holds the module and one Provider per
 * dependency. On each get() it resolves all five providers and hands the results to the module's
 * provider method. The result passes through Preconditions.checkNotNullFromProvides, which throws
 * when the module returns null. Construction only stores references, so no dependency is created
 * until get() runs. create() and the static provide method offer these two steps separately.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;

public final class EventModule_ProvideEventDestinationReachedHandlerFactory implements Factory<EventDestinationReachedHandler> {
  /**
   * The module whose provide method is called, fixed for the factory's lifetime.
   */
  private final EventModule module;

  private final Provider<ContextProvider> appCompatActivityProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider;

  private final Provider<ParkingAreaIdProvider> parkingAreaIdProvider;

  private final Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider;

  public EventModule_ProvideEventDestinationReachedHandlerFactory(EventModule module,
      Provider<ContextProvider> appCompatActivityProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<ParkingAreaIdProvider> parkingAreaIdProvider,
      Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider) {
    // Only stores references and invokes no provider, so building the factory cannot trigger
    // creation of any dependency.
    this.module = module;
    this.appCompatActivityProvider = appCompatActivityProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.destinationReachInfoRepositoryProvider = destinationReachInfoRepositoryProvider;
    this.parkingAreaIdProvider = parkingAreaIdProvider;
    this.eventDestinationReachedDialogProvider = eventDestinationReachedDialogProvider;
  }

  @Override
  public EventDestinationReachedHandler get() {
    // Providers are resolved left to right on every call, context first and dialog last. If any
    // provider throws, the module method is never reached.
    return provideEventDestinationReachedHandler(module, appCompatActivityProvider.get(), navigationSdkProvider.get(), destinationReachInfoRepositoryProvider.get(), parkingAreaIdProvider.get(), eventDestinationReachedDialogProvider.get());
  }

  public static EventModule_ProvideEventDestinationReachedHandlerFactory create(EventModule module,
      Provider<ContextProvider> appCompatActivityProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<ParkingAreaIdProvider> parkingAreaIdProvider,
      Provider<EventDestinationReachedDialog> eventDestinationReachedDialogProvider) {
    // Same as the constructor, and the argument order must match the field order above.
    return new EventModule_ProvideEventDestinationReachedHandlerFactory(module, appCompatActivityProvider, navigationSdkProvider, destinationReachInfoRepositoryProvider, parkingAreaIdProvider, eventDestinationReachedDialogProvider);
  }

  public static EventDestinationReachedHandler provideEventDestinationReachedHandler(
      EventModule instance, ContextProvider appCompatActivityProvider,
      NavigationSdk navigationSdk,
      DestinationReachInfoRepository destinationReachInfoRepository,
      ParkingAreaIdProvider parkingAreaIdProvider,
      EventDestinationReachedDialog eventDestinationReachedDialog) {
    // Argument order matches the module method's signature one to one, so a change there needs the
    // same change here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventDestinationReachedHandler(appCompatActivityProvider, navigationSdk, destinationReachInfoRepository, parkingAreaIdProvider, eventDestinationReachedDialog));
  }
}
