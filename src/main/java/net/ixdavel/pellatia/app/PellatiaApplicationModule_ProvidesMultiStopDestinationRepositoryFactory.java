/*
 * Provides MultiStopRepository values by passing a resolved DestinationRepository to
 * PellatiaApplicationModule.providesMultiStopDestinationRepository. The repository provider is
 * resolved only inside get(), and the static method rejects a null module result. Each get()
 * repeats resolution and the module call, as this class caches nothing.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopRepository;

public final class PellatiaApplicationModule_ProvidesMultiStopDestinationRepositoryFactory
    implements Factory<MultiStopRepository> {
  private final PellatiaApplicationModule module;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  public PellatiaApplicationModule_ProvidesMultiStopDestinationRepositoryFactory(
      PellatiaApplicationModule module,
      Provider<DestinationRepository> destinationRepositoryProvider) {
    this.module = module;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
  }

  @Override
  public MultiStopRepository get() {
    // The DestinationRepository is requested only now, at call time, not when the factory is
    // constructed.
    return providesMultiStopDestinationRepository(module, destinationRepositoryProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesMultiStopDestinationRepositoryFactory create(
      PellatiaApplicationModule module,
      Provider<DestinationRepository> destinationRepositoryProvider) {
    return new PellatiaApplicationModule_ProvidesMultiStopDestinationRepositoryFactory(module, destinationRepositoryProvider);
  }

  /**
   * Static path for an already-resolved DestinationRepository. A null returned by the module
   * becomes a NullPointerException.
   */
  public static MultiStopRepository providesMultiStopDestinationRepository(
      PellatiaApplicationModule instance, DestinationRepository destinationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesMultiStopDestinationRepository(destinationRepository));
  }
}
