/*
 * Dagger factory returning the preview key-set marker. Its get and provide methods delegate to
 * KeyModule.provide, so the result is always true.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview;

import dagger.internal.Factory;

public final class PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreviewScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
