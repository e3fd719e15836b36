/*
 * Supplies ManeuverCardViewModel instances to Dagger from six providers, one for each constructor
 * argument. The factory stores the providers. On each get() it pulls one value from each provider
 * and passes them through newInstance to the constructor. The static create method is how a caller
 * builds the factory, and newInstance can also be called directly with ready values. Nothing is
 * cached here, so each get() builds a new view model.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider;

public final class ManeuverCardViewModel_Factory implements Factory<ManeuverCardViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  /**
   * Two providers share the DistanceConverter type and only their position tells them apart, so
   * swapping the rounded and detailed arguments at any call site would still compile and quietly
   * mix up the two converters.
   */
  private final Provider<DistanceConverter> roundedDistanceConverterProvider;

  private final Provider<DistanceConverter> detailedDistanceConverterProvider;

  private final Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider;

  private final Provider<ManeuverResourceProvider> maneuverResourceProvider;

  public ManeuverCardViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<DistanceConverter> roundedDistanceConverterProvider,
      Provider<DistanceConverter> detailedDistanceConverterProvider,
      Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider,
      Provider<ManeuverResourceProvider> maneuverResourceProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
    this.roundedDistanceConverterProvider = roundedDistanceConverterProvider;
    this.detailedDistanceConverterProvider = detailedDistanceConverterProvider;
    this.secondaryInfoTypeProvider = secondaryInfoTypeProvider;
    this.maneuverResourceProvider = maneuverResourceProvider;
  }

  @Override
  public ManeuverCardViewModel get() {
    // Each get() calls every provider exactly once, in constructor-parameter order; whether those
    // calls return shared or fresh objects is up to the bindings behind each provider, not this
    // factory.
    return newInstance(navigationSdkProvider.get(), detachStateProvider.get(), roundedDistanceConverterProvider.get(), detailedDistanceConverterProvider.get(), secondaryInfoTypeProvider.get(), maneuverResourceProvider.get());
  }

  public static ManeuverCardViewModel_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<DistanceConverter> roundedDistanceConverterProvider,
      Provider<DistanceConverter> detailedDistanceConverterProvider,
      Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider,
      Provider<ManeuverResourceProvider> maneuverResourceProvider) {
    return new ManeuverCardViewModel_Factory(navigationSdkProvider, detachStateProvider, roundedDistanceConverterProvider, detailedDistanceConverterProvider, secondaryInfoTypeProvider, maneuverResourceProvider);
  }

  /**
   * Argument order must match the ManeuverCardViewModel constructor exactly, above all for the two
   * DistanceConverter arguments, which the type checker cannot distinguish.
   */
  public static ManeuverCardViewModel newInstance(NavigationSdk navigationSdk,
      RouteDetachStateProvider detachStateProvider, DistanceConverter roundedDistanceConverter,
      DistanceConverter detailedDistanceConverter,
      SecondaryInfoTypeProvider secondaryInfoTypeProvider,
      ManeuverResourceProvider maneuverResourceProvider) {
    return new ManeuverCardViewModel(navigationSdk, detachStateProvider, roundedDistanceConverter, detailedDistanceConverter, secondaryInfoTypeProvider, maneuverResourceProvider);
  }
}
