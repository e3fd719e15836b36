/*
 * Adapts KeyModule.provide into a Dagger Factory of Boolean and shares one factory instance
 * through create.
 */
package net.ixdavel.pellatia.screen.navigation;

import dagger.internal.Factory;

public final class NavigationScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NavigationScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NavigationScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is initialized lazily by the JVM when create first reads it, giving
   * a single instance.
   */
  private static final class InstanceHolder {
    private static final NavigationScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavigationScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
