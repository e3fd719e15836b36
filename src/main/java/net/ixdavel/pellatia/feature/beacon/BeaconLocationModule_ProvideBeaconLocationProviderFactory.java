/*
 * Exposes the module's BeaconLocationProvider binding as a Dagger Factory. It holds the module
 * plus Providers for the repository, scanner and location factory. get() resolves all three and
 * calls the static method, which delegates to the module and rejects null. The class keeps no
 * instance of its own.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner;
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.location.BeaconLocationProvider;
import net.ixdavel.multiplatform.beacon.location.factory.BeaconLocationFactory;

public final class BeaconLocationModule_ProvideBeaconLocationProviderFactory implements Factory<BeaconLocationProvider> {
  private final BeaconLocationModule module;

  private final Provider<BeaconRepository> beaconRepositoryProvider;

  private final Provider<BeaconScanner> beaconScannerProvider;

  private final Provider<BeaconLocationFactory> beaconLocationFactoryProvider;

  public BeaconLocationModule_ProvideBeaconLocationProviderFactory(BeaconLocationModule module,
      Provider<BeaconRepository> beaconRepositoryProvider,
      Provider<BeaconScanner> beaconScannerProvider,
      Provider<BeaconLocationFactory> beaconLocationFactoryProvider) {
    this.module = module;
    this.beaconRepositoryProvider = beaconRepositoryProvider;
    this.beaconScannerProvider = beaconScannerProvider;
    this.beaconLocationFactoryProvider = beaconLocationFactoryProvider;
  }

  @Override
  public BeaconLocationProvider get() {
    // Every call runs the module method again, which builds a new BeaconLocationProvider and adds
    // it as a listener on the repository. Only the scoping around this Factory keeps that to a
    // single registration.
    return provideBeaconLocationProvider(module, beaconRepositoryProvider.get(), beaconScannerProvider.get(), beaconLocationFactoryProvider.get());
  }

  public static BeaconLocationModule_ProvideBeaconLocationProviderFactory create(
      BeaconLocationModule module, Provider<BeaconRepository> beaconRepositoryProvider,
      Provider<BeaconScanner> beaconScannerProvider,
      Provider<BeaconLocationFactory> beaconLocationFactoryProvider) {
    return new BeaconLocationModule_ProvideBeaconLocationProviderFactory(module, beaconRepositoryProvider, beaconScannerProvider, beaconLocationFactoryProvider);
  }

  public static BeaconLocationProvider provideBeaconLocationProvider(BeaconLocationModule module,
      BeaconRepository beaconRepository, BeaconScanner beaconScanner,
      BeaconLocationFactory beaconLocationFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideBeaconLocationProvider(beaconRepository, beaconScanner, beaconLocationFactory));
  }
}
