/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean for the RouteProgressViewModel
 * key-set entry.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress;

import dagger.internal.Factory;

public final class RouteProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteProgressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared factory until create() is first called, and
   * JVM class initialization ensures it is created once.
   */
  private static final class InstanceHolder {
    private static final RouteProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
