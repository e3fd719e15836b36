/*
 * Builds NavigationScreenViewModel objects from five dependency providers: the navigation SDK, the
 * route-detach state, the measurement system, an OverviewHandler and the traffic-signal assistant.
 * get() resolves all five at call time and passes them in constructor order to newInstance. create
 * only wraps providers, so no dependency is touched until get() runs. OverviewHandler_Factory in
 * this package builds OverviewHandler from two of the same dependency types.
 */
package net.ixdavel.pellatia.screen.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent;

public final class NavigationScreenViewModel_Factory implements Factory<NavigationScreenViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  /**
   * OverviewHandler is a dependency of its own here, so the view model receives a ready-built
   * handler rather than making one.
   */
  private final Provider<OverviewHandler> overviewHandlerProvider;

  private final Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider;

  public NavigationScreenViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider,
      Provider<OverviewHandler> overviewHandlerProvider,
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
    this.measurementSystemProvider = measurementSystemProvider;
    this.overviewHandlerProvider = overviewHandlerProvider;
    this.trafficSignalAssistantComponentProvider = trafficSignalAssistantComponentProvider;
  }

  @Override
  public NavigationScreenViewModel get() {
    // The five providers are called in argument order on every get(), and each get() yields a new
    // view model. Whether the resolved dependencies are shared between view models depends on each
    // provider's scope.
    return newInstance(navigationSdkProvider.get(), detachStateProvider.get(), measurementSystemProvider.get(), overviewHandlerProvider.get(), trafficSignalAssistantComponentProvider.get());
  }

  public static NavigationScreenViewModel_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider,
      Provider<OverviewHandler> overviewHandlerProvider,
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider) {
    return new NavigationScreenViewModel_Factory(navigationSdkProvider, detachStateProvider, measurementSystemProvider, overviewHandlerProvider, trafficSignalAssistantComponentProvider);
  }

  /**
   * The parameter order must match NavigationScreenViewModel's constructor, because the call
   * passes them through positionally.
   */
  public static NavigationScreenViewModel newInstance(NavigationSdk navigationSdk,
      RouteDetachStateProvider detachStateProvider,
      MeasurementSystemProvider measurementSystemProvider, OverviewHandler overviewHandler,
      TrafficSignalAssistantComponent trafficSignalAssistantComponent) {
    return new NavigationScreenViewModel(navigationSdk, detachStateProvider, measurementSystemProvider, overviewHandler, trafficSignalAssistantComponent);
  }
}
