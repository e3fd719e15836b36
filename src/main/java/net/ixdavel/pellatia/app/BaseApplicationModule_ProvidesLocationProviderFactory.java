/*
 * Produces the LocationProvider that Dagger injects elsewhere. It hands BaseApplicationModule
 * three values: a LocationProvider taken from a separate provider named hybridProvider, an
 * OnInitialLocationBeaconInfoUpdater and a NavigationStartedBeaconInfoUpdater. The factory does
 * not combine these itself; the module method decides what to return. The static
 * providesLocationProvider method then rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater;
import net.ixdavel.multiplatform.core.location.LocationProvider;

public final class BaseApplicationModule_ProvidesLocationProviderFactory implements Factory<LocationProvider> {
  private final BaseApplicationModule module;

  private final Provider<LocationProvider> hybridProvider;

  private final Provider<OnInitialLocationBeaconInfoUpdater> onInitialLocationBeaconInfoUpdaterProvider;

  private final Provider<NavigationStartedBeaconInfoUpdater> navigationStartedBeaconInfoUpdaterProvider;

  public BaseApplicationModule_ProvidesLocationProviderFactory(BaseApplicationModule module,
      Provider<LocationProvider> hybridProvider,
      Provider<OnInitialLocationBeaconInfoUpdater> onInitialLocationBeaconInfoUpdaterProvider,
      Provider<NavigationStartedBeaconInfoUpdater> navigationStartedBeaconInfoUpdaterProvider) {
    this.module = module;
    this.hybridProvider = hybridProvider;
    this.onInitialLocationBeaconInfoUpdaterProvider = onInitialLocationBeaconInfoUpdaterProvider;
    this.navigationStartedBeaconInfoUpdaterProvider = navigationStartedBeaconInfoUpdaterProvider;
  }

  @Override
  public LocationProvider get() {
    // The three providers are resolved in argument order on every call, so each get may build the
    // updaters and the inner provider afresh, depending on how those providers are scoped.
    return providesLocationProvider(module, hybridProvider.get(), onInitialLocationBeaconInfoUpdaterProvider.get(), navigationStartedBeaconInfoUpdaterProvider.get());
  }

  public static BaseApplicationModule_ProvidesLocationProviderFactory create(
      BaseApplicationModule module, Provider<LocationProvider> hybridProvider,
      Provider<OnInitialLocationBeaconInfoUpdater> onInitialLocationBeaconInfoUpdaterProvider,
      Provider<NavigationStartedBeaconInfoUpdater> navigationStartedBeaconInfoUpdaterProvider) {
    return new BaseApplicationModule_ProvidesLocationProviderFactory(module, hybridProvider, onInitialLocationBeaconInfoUpdaterProvider, navigationStartedBeaconInfoUpdaterProvider);
  }

  public static LocationProvider providesLocationProvider(BaseApplicationModule instance,
      LocationProvider hybrid, OnInitialLocationBeaconInfoUpdater onInitialUpdater,
      NavigationStartedBeaconInfoUpdater navigationStartedUpdater) {
    // The returned LocationProvider is the module's result, which can differ from the hybrid value
    // passed in. A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationProvider(hybrid, onInitialUpdater, navigationStartedUpdater));
  }
}
