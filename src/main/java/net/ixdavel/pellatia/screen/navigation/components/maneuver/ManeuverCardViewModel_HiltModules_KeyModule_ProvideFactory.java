/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean for the ManeuverCardViewModel key-set
 * entry.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver;

import dagger.internal.Factory;

public final class ManeuverCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManeuverCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManeuverCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared factory until create() is first called, and
   * JVM class initialization ensures it is created once.
   */
  private static final class InstanceHolder {
    private static final ManeuverCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManeuverCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
