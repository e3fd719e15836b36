/*
 * Turns KeyModule.provide into a Dagger Factory of Boolean, and create always returns the same
 * shared factory instance.
 */
package net.ixdavel.pellatia.screen.navigation.components.info;

import dagger.internal.Factory;

public final class NavigationInfoSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NavigationInfoSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NavigationInfoSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is made when this nested class is first initialized, which happens on the first
   * create call, not at load of the outer class.
   */
  private static final class InstanceHolder {
    private static final NavigationInfoSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavigationInfoSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
