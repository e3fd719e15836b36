/*
 * Dagger factory for the BeaconScanner binding. It holds the module and three providers, resolves
 * them only when get is called, and passes the results to
 * BeaconDiscoveryModule.provideBeaconSignalScanner. That method builds the scanner, attaches the
 * repository as a detected-beacon listener when it can be one, and subscribes the scanner to
 * beacon info updates.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner;
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class BeaconDiscoveryModule_ProvideBeaconSignalScannerFactory implements Factory<BeaconScanner> {
  private final BeaconDiscoveryModule module;

  /**
   * Despite its name, this field is a Provider of ContextProvider, and get unwraps it before the
   * module call.
   */
  private final Provider<ContextProvider> contextProvider;

  /**
   * Resolving this provider can build the BeaconRepository first, so the repository exists before
   * the scanner attaches it as a listener.
   */
  private final Provider<BeaconRepository> beaconRepositoryProvider;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  public BeaconDiscoveryModule_ProvideBeaconSignalScannerFactory(BeaconDiscoveryModule module,
      Provider<ContextProvider> contextProvider,
      Provider<BeaconRepository> beaconRepositoryProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.beaconRepositoryProvider = beaconRepositoryProvider;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
  }

  @Override
  public BeaconScanner get() {
    // Providers are resolved in argument order: context, beacon repository, then beacon info
    // repository. Each call builds a new scanner and registers it again, so a single instance
    // depends on @Singleton scoping in the component.
    return provideBeaconSignalScanner(module, contextProvider.get(), beaconRepositoryProvider.get(), beaconInfoRepositoryProvider.get());
  }

  public static BeaconDiscoveryModule_ProvideBeaconSignalScannerFactory create(
      BeaconDiscoveryModule module, Provider<ContextProvider> contextProvider,
      Provider<BeaconRepository> beaconRepositoryProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider) {
    return new BeaconDiscoveryModule_ProvideBeaconSignalScannerFactory(module, contextProvider, beaconRepositoryProvider, beaconInfoRepositoryProvider);
  }

  public static BeaconScanner provideBeaconSignalScanner(BeaconDiscoveryModule instance,
      ContextProvider contextProvider, BeaconRepository beaconRepository,
      BeaconInfoRepository beaconInfoRepository) {
    // Throws a NullPointerException if the module returns null instead of a scanner.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconSignalScanner(contextProvider, beaconRepository, beaconInfoRepository));
  }
}
