/*
 * Provides RoutableToDestinationSourceConverter from PellatiaAppModule.INSTANCE. The factory has
 * no dependencies and holds no state, so create hands out one shared factory, while each get()
 * still calls the module method again.
 */
package net.ixdavel.pellatia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.common.RoutableToDestinationSourceConverter;

public final class PellatiaAppModule_ProvidesRoutableToDestinationSourceConverterFactory implements Factory<RoutableToDestinationSourceConverter> {
  @Override
  public RoutableToDestinationSourceConverter get() {
    return providesRoutableToDestinationSourceConverter();
  }

  public static PellatiaAppModule_ProvidesRoutableToDestinationSourceConverterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoutableToDestinationSourceConverter providesRoutableToDestinationSourceConverter(
      ) {
    // A null from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(PellatiaAppModule.INSTANCE.providesRoutableToDestinationSourceConverter());
  }

  /**
   * Built once, when create first reaches this holder.
   */
  private static final class InstanceHolder {
    static final PellatiaAppModule_ProvidesRoutableToDestinationSourceConverterFactory INSTANCE = new PellatiaAppModule_ProvidesRoutableToDestinationSourceConverterFactory();
  }
}
