/*
 * Fills the three injected fields of DestinationReachedDialog from Providers held since
 * construction. injectMembers takes one instance from each Provider and assigns it through the
 * static setters. These write the dialog's package-visible fields directly, which only works from
 * the same package. The dialog reads these fields later in its lifecycle methods, so injection has
 * to be done before those run.
 */
package net.ixdavel.pellatia.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.navigation.statistics.RatingStatisticsHandler;

/**
 * Holds one Provider per injected field and asks each only inside injectMembers.
 */
public final class DestinationReachedDialog_MembersInjector implements MembersInjector<DestinationReachedDialog> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  private final Provider<RatingStatisticsHandler> ratingStatisticsHandlerProvider;

  /**
   * Arguments are stored as given; none is resolved until injectMembers runs.
   */
  public DestinationReachedDialog_MembersInjector(Provider<NavigationSdk> navigationSdkProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<RatingStatisticsHandler> ratingStatisticsHandlerProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.distanceConverterProvider = distanceConverterProvider;
    this.ratingStatisticsHandlerProvider = ratingStatisticsHandlerProvider;
  }

  public static MembersInjector<DestinationReachedDialog> create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<RatingStatisticsHandler> ratingStatisticsHandlerProvider) {
    // Static alias for the constructor with the same argument order.
    return new DestinationReachedDialog_MembersInjector(navigationSdkProvider, distanceConverterProvider, ratingStatisticsHandlerProvider);
  }

  /**
   * Each Provider is asked at call time for each dialog, so the scope of each binding decides
   * whether dialogs share instances; if one Provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(DestinationReachedDialog instance) {
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectDistanceConverter(instance, distanceConverterProvider.get());
    injectRatingStatisticsHandler(instance, ratingStatisticsHandlerProvider.get());
  }

  /**
   * The static setters let one field be assigned without going through the Providers; a null
   * argument is stored as it is.
   */
  public static void injectNavigationSdk(DestinationReachedDialog instance,
      NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }

  public static void injectDistanceConverter(DestinationReachedDialog instance,
      DistanceConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  public static void injectRatingStatisticsHandler(DestinationReachedDialog instance,
      RatingStatisticsHandler ratingStatisticsHandler) {
    instance.ratingStatisticsHandler = ratingStatisticsHandler;
  }
}
