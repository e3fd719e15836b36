/*
 * Exposes AndroidAutoMapModule.providerPreferenceLayerVisibilityHandler to Dagger as a Factory. It
 * depends on nothing but the module, keeps no instance of its own, and asks the module again on
 * each get() call.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.androidauto.map.layer.PreferenceLayerVisibilityHandler;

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
      AndroidAutoMapModule instance) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException, so a
    // handler obtained through this path is never null.
    return Preconditions.checkNotNullFromProvides(instance.providerPreferenceLayerVisibilityHandler());
  }
}
