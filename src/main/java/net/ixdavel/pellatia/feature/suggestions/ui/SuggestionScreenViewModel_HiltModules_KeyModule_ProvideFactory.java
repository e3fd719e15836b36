/*
 * Factory that exposes KeyModule.provide as a Boolean. It has no state, so create always returns
 * one shared instance.
 */
package net.ixdavel.pellatia.feature.suggestions.ui;

import dagger.internal.Factory;

public final class SuggestionScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SuggestionScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SuggestionScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created by class initialization the first time create touches this holder.
   */
  private static final class InstanceHolder {
    private static final SuggestionScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SuggestionScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
