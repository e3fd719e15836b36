/*
 * Supplies the key-set entry as a Dagger factory: get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package net.ixdavel.pellatia.feature.events.ui;

import dagger.internal.Factory;

public final class EventScreenWrapperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventScreenWrapperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventScreenWrapperViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created once, when create first loads this class, and every later
   * call returns that same factory.
   */
  private static final class InstanceHolder {
    static final EventScreenWrapperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventScreenWrapperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
