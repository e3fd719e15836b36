/*
 * Wraps KeyModule.provide() in a Dagger Factory: get() returns its boolean boxed, which is always
 * true, and create() returns one shared instance.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root;

import dagger.internal.Factory;

public final class PreviewRootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreviewRootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreviewRootViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, thread-safely, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final PreviewRootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreviewRootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
