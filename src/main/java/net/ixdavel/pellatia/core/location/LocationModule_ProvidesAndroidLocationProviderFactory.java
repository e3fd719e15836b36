/*
 * Dagger factory that builds the plain Android LocationProvider from an Android Context,
 * delegating to LocationModule's INSTANCE. get() fetches the Context from its Provider each time
 * and routes it through the static providesAndroidLocationProvider.
 */
package net.ixdavel.pellatia.core.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;

public final class LocationModule_ProvidesAndroidLocationProviderFactory
    implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationModule_ProvidesAndroidLocationProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return providesAndroidLocationProvider(contextProvider.get());
  }

  public static LocationModule_ProvidesAndroidLocationProviderFactory create(
      Provider<Context> contextProvider) {
    return new LocationModule_ProvidesAndroidLocationProviderFactory(contextProvider);
  }

  public static LocationProvider providesAndroidLocationProvider(Context context) {
    // A null return from the module becomes a NullPointerException here, so callers of this
    // factory never receive null.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.providesAndroidLocationProvider(context));
  }
}
