/*
 * Hands Dagger the MapboxV10Delegate that AndroidAutoMapModule.providerMapboxSurfaceDelegate
 * returns. The factory needs no other dependency and calls the module on every get().
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.androidauto.map.surface.MapboxV10Delegate;

public final class AndroidAutoMapModule_ProviderMapboxSurfaceDelegateFactory implements Factory<MapboxV10Delegate> {
  private final AndroidAutoMapModule module;

  public AndroidAutoMapModule_ProviderMapboxSurfaceDelegateFactory(AndroidAutoMapModule module) {
    this.module = module;
  }

  @Override
  public MapboxV10Delegate get() {
    return providerMapboxSurfaceDelegate(module);
  }

  public static AndroidAutoMapModule_ProviderMapboxSurfaceDelegateFactory create(
      AndroidAutoMapModule module) {
    return new AndroidAutoMapModule_ProviderMapboxSurfaceDelegateFactory(module);
  }

  public static MapboxV10Delegate providerMapboxSurfaceDelegate(AndroidAutoMapModule instance) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.providerMapboxSurfaceDelegate());
  }
}
