/*
 * Acts as the Dagger factory for AppScreenViewModel's key-set marker by delegating to
 * KeyModule.provide, so get always yields true.
 */
package net.ixdavel.pellatia.screen;

import dagger.internal.Factory;

public final class AppScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create first reads it, and every later
   * create call returns that same object.
   */
  private static final class InstanceHolder {
    static final AppScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
