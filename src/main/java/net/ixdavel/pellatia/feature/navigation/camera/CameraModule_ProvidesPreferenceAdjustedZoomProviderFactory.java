/*
 * Supplies a ZoomProvider that CameraModule.INSTANCE derives from another ZoomProvider and an
 * Android Context. get() resolves the inner zoom provider first and the Context second, then
 * passes both to the static providesPreferenceAdjustedZoomProvider method. The result is also a
 * ZoomProvider, so it can be used wherever the inner one would be.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider;

public final class CameraModule_ProvidesPreferenceAdjustedZoomProviderFactory implements Factory<ZoomProvider> {
  /**
   * This has the same ZoomProvider type that this factory produces. It must resolve to a different
   * binding, or get() would end up asking for its own result.
   */
  private final Provider<ZoomProvider> routingEventAwareZoomProvider;

  private final Provider<Context> contextProvider;

  public CameraModule_ProvidesPreferenceAdjustedZoomProviderFactory(
      Provider<ZoomProvider> routingEventAwareZoomProvider, Provider<Context> contextProvider) {
    this.routingEventAwareZoomProvider = routingEventAwareZoomProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZoomProvider get() {
    return providesPreferenceAdjustedZoomProvider(routingEventAwareZoomProvider.get(), contextProvider.get());
  }

  public static CameraModule_ProvidesPreferenceAdjustedZoomProviderFactory create(
      Provider<ZoomProvider> routingEventAwareZoomProvider, Provider<Context> contextProvider) {
    return new CameraModule_ProvidesPreferenceAdjustedZoomProviderFactory(routingEventAwareZoomProvider, contextProvider);
  }

  public static ZoomProvider providesPreferenceAdjustedZoomProvider(
      ZoomProvider routingEventAwareZoomProvider, Context context) {
    // A null from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.providesPreferenceAdjustedZoomProvider(routingEventAwareZoomProvider, context));
  }
}
