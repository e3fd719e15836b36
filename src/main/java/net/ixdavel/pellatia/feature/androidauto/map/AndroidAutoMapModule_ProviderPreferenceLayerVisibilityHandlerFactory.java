/*
 * Supplies a PreferenceLayerVisibilityHandler from
 * AndroidAutoMapModule.providerPreferenceLayerVisibilityHandler, which needs no other
 * dependencies. get() routes through the static method, so callers using the factory and direct
 * callers share one null check. The module is called again on each get().
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler;

public final class AndroidAutoMapModule_ProviderPreferenceLayerVisibilityHandlerFactory implements Factory<PreferenceLayerVisibilityHandler> {
  private final AndroidAutoMapModule module;

  public AndroidAutoMapModule_ProviderPreferenceLayerVisibilityHandlerFactory(
      AndroidAutoMapModule module) {
    this.module = module;
  }

  @Override
  public PreferenceLayerVisibilityHandler get() {
    return providerPreferenceLayerVisibilityHandler(module);
  }

  public static AndroidAutoMapModule_ProviderPreferenceLayerVisibilityHandlerFactory create(
      AndroidAutoMapModule module) {
    return new AndroidAutoMapModule_ProviderPreferenceLayerVisibilityHandlerFactory(module);
  }

  public static PreferenceLayerVisibilityHandler providerPreferenceLayerVisibilityHandler(
      AndroidAutoMapModule module) {
    // A null handler from the module fails here with NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.providerPreferenceLayerVisibilityHandler());
  }
}
