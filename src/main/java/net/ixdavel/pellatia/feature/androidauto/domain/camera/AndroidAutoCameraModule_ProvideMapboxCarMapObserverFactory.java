/*
 * Dagger factory that exposes the AndroidAutoCameraHandler as a MapboxCarMapObserver. get takes
 * the handler from its provider and runs it through
 * AndroidAutoCameraModule.provideMapboxCarMapObserver, which must not return null.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidAutoCameraModule_ProvideMapboxCarMapObserverFactory implements Factory<MapboxCarMapObserver> {
  private final Provider<AndroidAutoCameraHandler> handlerProvider;

  private AndroidAutoCameraModule_ProvideMapboxCarMapObserverFactory(
      Provider<AndroidAutoCameraHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MapboxCarMapObserver get() {
    return provideMapboxCarMapObserver(handlerProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideMapboxCarMapObserverFactory create(
      Provider<AndroidAutoCameraHandler> handlerProvider) {
    return new AndroidAutoCameraModule_ProvideMapboxCarMapObserverFactory(handlerProvider);
  }

  /**
   * Uses the same handler source as the CameraHandler factory, so both bindings receive whatever
   * that provider yields. A null return raises a NullPointerException.
   */
  public static MapboxCarMapObserver provideMapboxCarMapObserver(AndroidAutoCameraHandler handler) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoCameraModule.INSTANCE.provideMapboxCarMapObserver(handler));
  }
}
