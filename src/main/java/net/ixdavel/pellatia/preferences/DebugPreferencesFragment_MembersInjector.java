/*
 * Supplies a DebugPreferencesFragment with a LocationSimulationComponent by reading it from a
 * Provider and writing it into the fragment's field; create only wraps the constructor, and
 * injectMembers is the single point where the provider is consulted.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;

public final class DebugPreferencesFragment_MembersInjector implements MembersInjector<DebugPreferencesFragment> {
  private final Provider<LocationSimulationComponent> locationSimulationComponentProvider;

  public DebugPreferencesFragment_MembersInjector(
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    this.locationSimulationComponentProvider = locationSimulationComponentProvider;
  }

  public static MembersInjector<DebugPreferencesFragment> create(
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    return new DebugPreferencesFragment_MembersInjector(locationSimulationComponentProvider);
  }

  @Override
  public void injectMembers(DebugPreferencesFragment instance) {
    // The component is fetched at injection time, not when this injector is built, so the provider
    // may be created before the component exists.
    injectLocationSimulationComponent(instance, locationSimulationComponentProvider.get());
  }

  /**
   * Writes the field directly, with no null check, bypassing the provider entirely.
   */
  public static void injectLocationSimulationComponent(DebugPreferencesFragment instance,
      LocationSimulationComponent locationSimulationComponent) {
    instance.locationSimulationComponent = locationSimulationComponent;
  }
}
