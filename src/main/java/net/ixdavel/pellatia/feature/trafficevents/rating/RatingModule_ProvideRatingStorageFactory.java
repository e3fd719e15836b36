/*
 * Dagger factory for the RatingStorage binding, which calls RatingModule.provideRatingStorage on
 * every get() and rejects a null result. It needs no other dependencies.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingModule_ProvideRatingStorageFactory implements Factory<RatingStorage> {
  private final RatingModule module;

  public RatingModule_ProvideRatingStorageFactory(RatingModule module) {
    this.module = module;
  }

  @Override
  public RatingStorage get() {
    return provideRatingStorage(module);
  }

  public static RatingModule_ProvideRatingStorageFactory create(RatingModule module) {
    return new RatingModule_ProvideRatingStorageFactory(module);
  }

  /**
   * Static form used when no factory instance is needed.
   */
  public static RatingStorage provideRatingStorage(RatingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRatingStorage());
  }
}
