/*
 * Supplies KeyModule's constant true flag as a Dagger factory, and create() hands out one shared
 * instance because the factory holds no state.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components;

import dagger.internal.Factory;

public final class TrafficSignalAssistantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrafficSignalAssistantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrafficSignalAssistantViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, on the first call to create().
   */
  private static final class InstanceHolder {
    private static final TrafficSignalAssistantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrafficSignalAssistantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
