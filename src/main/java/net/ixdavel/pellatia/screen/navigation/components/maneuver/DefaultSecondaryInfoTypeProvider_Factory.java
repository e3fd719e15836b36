/*
 * Builds DefaultSecondaryInfoTypeProvider objects for Dagger from two providers, one for
 * NavigationSdk and one for EmergencyLaneComponent. Each call to get() reads both providers again
 * and builds a new object. The static create method builds the factory from providers, and
 * newInstance builds the object directly from values already at hand.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.emergencylane.EmergencyLaneComponent;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class DefaultSecondaryInfoTypeProvider_Factory implements Factory<DefaultSecondaryInfoTypeProvider> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<EmergencyLaneComponent> emergencyLaneComponentProvider;

  public DefaultSecondaryInfoTypeProvider_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<EmergencyLaneComponent> emergencyLaneComponentProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.emergencyLaneComponentProvider = emergencyLaneComponentProvider;
  }

  @Override
  public DefaultSecondaryInfoTypeProvider get() {
    // Providers are read in constructor order, the navigation SDK first and then the emergency
    // lane component, and nothing is cached between calls.
    return newInstance(navigationSdkProvider.get(), emergencyLaneComponentProvider.get());
  }

  public static DefaultSecondaryInfoTypeProvider_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<EmergencyLaneComponent> emergencyLaneComponentProvider) {
    return new DefaultSecondaryInfoTypeProvider_Factory(navigationSdkProvider, emergencyLaneComponentProvider);
  }

  public static DefaultSecondaryInfoTypeProvider newInstance(NavigationSdk navigationSdk,
      EmergencyLaneComponent emergencyLaneComponent) {
    return new DefaultSecondaryInfoTypeProvider(navigationSdk, emergencyLaneComponent);
  }
}
