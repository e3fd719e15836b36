/*
 * Dagger factory that builds a LocationSimulator from an Executor and a NavigationSdk by
 * delegating to LocationModule's shared INSTANCE. The instance method get() pulls both
 * dependencies from their Providers and passes them to the static provideLocationSimulator.
 * Generated code can also call that static method directly with ready values.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.Executor;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.location.simulation.LocationSimulator;

public final class LocationModule_ProvideLocationSimulatorFactory
    implements Factory<LocationSimulator> {
  private final Provider<Executor> executorProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public LocationModule_ProvideLocationSimulatorFactory(
      Provider<Executor> executorProvider, Provider<NavigationSdk> navigationSdkProvider) {
    this.executorProvider = executorProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public LocationSimulator get() {
    // Both providers are queried on every call and nothing is cached here, so any scoping comes
    // from the providers or the component.
    return provideLocationSimulator(executorProvider.get(), navigationSdkProvider.get());
  }

  public static LocationModule_ProvideLocationSimulatorFactory create(
      Provider<Executor> executorProvider, Provider<NavigationSdk> navigationSdkProvider) {
    return new LocationModule_ProvideLocationSimulatorFactory(
        executorProvider, navigationSdkProvider);
  }

  public static LocationSimulator provideLocationSimulator(
      Executor executor, NavigationSdk sdk) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // simulator fails at injection time rather than later.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationSimulator(executor, sdk));
  }
}
