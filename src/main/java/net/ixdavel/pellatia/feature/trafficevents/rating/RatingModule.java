/*
 * Dagger module binding rating storage to AndroidRatingStorage and the repository to a
 * LoggingRatingRepository built on that storage, both as singletons.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RatingModule {

  @Provides
  @Singleton
  RatingStorage provideRatingStorage() {
    return new AndroidRatingStorage();
  }

  @Provides
  @Singleton
  RatingRepository provideRatingRepository(RatingStorage ratingStorage) {
    return new LoggingRatingRepository(ratingStorage);
  }
}
