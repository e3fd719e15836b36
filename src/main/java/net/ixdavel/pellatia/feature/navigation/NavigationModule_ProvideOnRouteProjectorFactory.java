/*
 * Supplies an OnRouteProjector to the Dagger graph by resolving the NavigationSdk inside get() and
 * handing it to NavigationModule.provideOnRouteProjector. The static helper performs the same
 * null-checked call for code that already holds an SDK, and the constructor touches no dependency.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector;

public final class NavigationModule_ProvideOnRouteProjectorFactory implements Factory<OnRouteProjector> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideOnRouteProjectorFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public OnRouteProjector get() {
    // Each call resolves the SDK afresh and makes a new module call; the factory keeps no
    // projector.
    return provideOnRouteProjector(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideOnRouteProjectorFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideOnRouteProjectorFactory(module, navigationSdkProvider);
  }

  public static OnRouteProjector provideOnRouteProjector(NavigationModule instance,
      NavigationSdk navigationSdk) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOnRouteProjector(navigationSdk));
  }
}
