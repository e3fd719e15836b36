/*
 * Dagger factory for the RatingRepository binding. On each get() it resolves a RatingStorage and
 * passes it to RatingModule.provideRatingRepository. The singleton scope declared on the module
 * method is applied by the component around this factory, not here.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RatingModule_ProvideRatingRepositoryFactory implements Factory<RatingRepository> {
  private final RatingModule module;

  private final Provider<RatingStorage> ratingStorageProvider;

  public RatingModule_ProvideRatingRepositoryFactory(RatingModule module,
      Provider<RatingStorage> ratingStorageProvider) {
    this.module = module;
    this.ratingStorageProvider = ratingStorageProvider;
  }

  @Override
  public RatingRepository get() {
    // Resolves the storage provider on each call, so a call can also create the storage if that
    // provider is not yet scoped.
    return provideRatingRepository(module, ratingStorageProvider.get());
  }

  public static RatingModule_ProvideRatingRepositoryFactory create(RatingModule module,
      Provider<RatingStorage> ratingStorageProvider) {
    return new RatingModule_ProvideRatingRepositoryFactory(module, ratingStorageProvider);
  }

  public static RatingRepository provideRatingRepository(RatingModule instance,
      RatingStorage ratingStorage) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRatingRepository(ratingStorage));
  }
}
