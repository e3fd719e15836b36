/*
 * Wraps KeyModule.provide() for UserCountBottomSheetViewModel in a Dagger Factory: get() returns
 * that boolean boxed, always true, and create() returns one shared instance.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet;

import dagger.internal.Factory;

public final class UserCountBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserCountBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserCountBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, thread-safely, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final UserCountBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCountBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
