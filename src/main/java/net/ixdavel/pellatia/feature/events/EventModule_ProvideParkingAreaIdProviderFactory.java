/*
 * Supplies the ParkingAreaIdProvider by passing the NavigationSdk to
 * EventModule.provideParkingAreaIdProvider. get() resolves the SDK from its provider and calls the
 * static provideParkingAreaIdProvider, which performs the module call and null-checks it.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.events.provider.ParkingAreaIdProvider;

public final class EventModule_ProvideParkingAreaIdProviderFactory implements Factory<ParkingAreaIdProvider> {
  private final EventModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public EventModule_ProvideParkingAreaIdProviderFactory(EventModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public ParkingAreaIdProvider get() {
    // The SDK is requested only here, not at construction, so its provider need not be ready until
    // the first get().
    return provideParkingAreaIdProvider(module, navigationSdkProvider.get());
  }

  public static EventModule_ProvideParkingAreaIdProviderFactory create(EventModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventModule_ProvideParkingAreaIdProviderFactory(module, navigationSdkProvider);
  }

  public static ParkingAreaIdProvider provideParkingAreaIdProvider(EventModule instance,
      NavigationSdk navigationSdk) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideParkingAreaIdProvider(navigationSdk));
  }
}
