/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, and create hands out one shared instance
 * of that factory.
 */
package net.ixdavel.pellatia.screen.map;

import dagger.internal.Factory;

public final class MapScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on first access, so the single instance is built the
   * first time create runs.
   */
  private static final class InstanceHolder {
    private static final MapScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
