/*
 * Supplies a NavigationEventHandler.OnNavigationStoppedListener for Dagger by handing a
 * NavigationSdk and a LocationSimulationComponent to ApplicationModule's matching provide method.
 * The constructor or the static create method stores the module and both providers. Each call to
 * get resolves the providers and then passes their values through the static helper, which rejects
 * a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

public final class ApplicationModule_ProvideSimulationStoppingOnNavigationStoppedListenerFactory implements Factory<NavigationEventHandler.OnNavigationStoppedListener> {
  private final ApplicationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationSimulationComponent> locationSimulationComponentProvider;

  public ApplicationModule_ProvideSimulationStoppingOnNavigationStoppedListenerFactory(
      ApplicationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationSimulationComponentProvider = locationSimulationComponentProvider;
  }

  @Override
  public NavigationEventHandler.OnNavigationStoppedListener get() {
    // Nothing is cached here. Every call asks both providers again, in argument order from left to
    // right, and has the module build a new listener, so any single-instance behaviour must come
    // from whatever wraps this factory.
    return provideSimulationStoppingOnNavigationStoppedListener(module, navigationSdkProvider.get(), locationSimulationComponentProvider.get());
  }

  public static ApplicationModule_ProvideSimulationStoppingOnNavigationStoppedListenerFactory create(
      ApplicationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    return new ApplicationModule_ProvideSimulationStoppingOnNavigationStoppedListenerFactory(module, navigationSdkProvider, locationSimulationComponentProvider);
  }

  public static NavigationEventHandler.OnNavigationStoppedListener provideSimulationStoppingOnNavigationStoppedListener(
      ApplicationModule instance, NavigationSdk navigationSdk,
      LocationSimulationComponent locationSimulationComponent) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller of get never receives a null listener.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulationStoppingOnNavigationStoppedListener(navigationSdk, locationSimulationComponent));
  }
}
