/*
 * Builds NavigationInfoSheetViewModel objects from providers for the navigation SDK and a
 * DistanceConverter. get() asks both providers for values at call time and forwards them to
 * newInstance. create only stores the providers, and newInstance takes already-resolved objects
 * for direct construction.
 */
package net.ixdavel.pellatia.screen.navigation.components.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public final class NavigationInfoSheetViewModel_Factory implements Factory<NavigationInfoSheetViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  public NavigationInfoSheetViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<DistanceConverter> distanceConverterProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.distanceConverterProvider = distanceConverterProvider;
  }

  @Override
  public NavigationInfoSheetViewModel get() {
    // Each get() creates a separate view model, and any sharing of the SDK or converter comes from
    // the providers' own scoping.
    return newInstance(navigationSdkProvider.get(), distanceConverterProvider.get());
  }

  public static NavigationInfoSheetViewModel_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DistanceConverter> distanceConverterProvider) {
    return new NavigationInfoSheetViewModel_Factory(navigationSdkProvider, distanceConverterProvider);
  }

  public static NavigationInfoSheetViewModel newInstance(NavigationSdk navigationSdk,
      DistanceConverter distanceConverter) {
    return new NavigationInfoSheetViewModel(navigationSdk, distanceConverter);
  }
}
