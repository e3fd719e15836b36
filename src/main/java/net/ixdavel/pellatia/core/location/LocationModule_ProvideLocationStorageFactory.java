/*
 * Dagger factory for the LocationStorage binding, which needs no dependencies and delegates to
 * LocationModule's INSTANCE. The factory has no state, so every create() call returns one shared
 * factory object.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.location.persistence.LocationStorage;

public final class LocationModule_ProvideLocationStorageFactory
    implements Factory<LocationStorage> {
  @Override
  public LocationStorage get() {
    return provideLocationStorage();
  }

  public static LocationModule_ProvideLocationStorageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationStorage provideLocationStorage() {
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationStorage());
  }

  /**
   * This holder class defers building that single factory until create() first reads INSTANCE,
   * through the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final LocationModule_ProvideLocationStorageFactory INSTANCE =
        new LocationModule_ProvideLocationStorageFactory();
  }
}
