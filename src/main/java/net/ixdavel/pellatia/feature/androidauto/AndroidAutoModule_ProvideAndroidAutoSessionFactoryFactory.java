/*
 * Assembles an AndroidAutoSessionFactory from sixteen dependencies for Dagger. Each dependency
 * arrives as a javax.inject Provider held in a final field. get() resolves all of them in one pass
 * and hands the values to the static provideAndroidAutoSessionFactory, which forwards them to
 * AndroidAutoModule.INSTANCE and rejects a null result. Several inputs have the types built by the
 * other factories in this package, such as ClusterDisplayHandler, NavigationManagerDelegate,
 * DashboardSuggestionHandler, the intent handler list and
 * AndroidAutoNavigationNotificationHandler, so this factory sits at the end of that chain. The
 * class holds no mutable state.
 */
package net.ixdavel.pellatia.feature.androidauto;

import com.mapbox.common.HttpServiceInterceptorInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.ClusterDisplayHandler;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate;
import net.ixdavel.pellatia.feature.androidauto.map.layer.AndroidAutoMapLayerManager;
import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler;
import net.ixdavel.pellatia.feature.androidauto.map.location.CarLocationRenderer;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSessionFactory;
import net.ixdavel.pellatia.feature.androidauto.system.intents.IntentHandler;
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler;
import net.ixdavel.pellatia.feature.androidauto.ui.ScreenNavigator;
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.DashboardSuggestionHandler;

/**
 * Implements Dagger's Factory, so an instance serves wherever a Provider of
 * AndroidAutoSessionFactory is expected. Each get() calls the module method again rather than
 * reusing an earlier result.
 */
public final class AndroidAutoModule_ProvideAndroidAutoSessionFactoryFactory implements Factory<AndroidAutoSessionFactory> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * The handler list is typed as a concrete ArrayList, and Dagger matches binding keys by exact
   * type, so a binding for List of IntentHandler would not satisfy this dependency; only an
   * ArrayList of IntentHandler binding matches.
   */
  private final Provider<ArrayList<IntentHandler>> intentHandlersProvider;

  private final Provider<MapStyleUrlProvider> mapStyleUrlProvider;

  private final Provider<ClusterDisplayHandler> clusterDisplayHandlerProvider;

  private final Provider<NavigationManagerDelegate> navigationManagerDelegateProvider;

  private final Provider<DashboardSuggestionHandler> dashboardSuggestionHandlerProvider;

  private final Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider;

  /**
   * This and mapLocationProvider share the type Provider of LocationProvider, so the types do not
   * keep them apart. Only their position in the constructor, in create and in the provide call
   * decides which one the module receives as its eighth argument and which as its ninth.
   */
  private final Provider<LocationProvider> androidAutoLocationProvider;

  /**
   * Swapping the two LocationProvider arguments anywhere along that path still compiles, but hands
   * the module each source in the other's place.
   */
  private final Provider<LocationProvider> mapLocationProvider;

  private final Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider;

  private final Provider<AndroidAutoCameraHandler> cameraControllerProvider;

  private final Provider<CarLocationRenderer> carLocationRendererProvider;

  private final Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider;

  private final Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * This interceptor type comes from the Mapbox common library. This factory only passes it
   * through as the last argument and never calls it.
   */
  private final Provider<HttpServiceInterceptorInterface> httpServiceInterceptorInterfaceProvider;

  /**
   * The constructor's parameter order is the contract with create and with the get() call below.
   * When a dependency is added or removed, all three lists must stay aligned with the module
   * method's signature.
   */
  public AndroidAutoModule_ProvideAndroidAutoSessionFactoryFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ArrayList<IntentHandler>> intentHandlersProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<ClusterDisplayHandler> clusterDisplayHandlerProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider,
      Provider<DashboardSuggestionHandler> dashboardSuggestionHandlerProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<AndroidAutoCameraHandler> cameraControllerProvider,
      Provider<CarLocationRenderer> carLocationRendererProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<HttpServiceInterceptorInterface> httpServiceInterceptorInterfaceProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.intentHandlersProvider = intentHandlersProvider;
    this.mapStyleUrlProvider = mapStyleUrlProvider;
    this.clusterDisplayHandlerProvider = clusterDisplayHandlerProvider;
    this.navigationManagerDelegateProvider = navigationManagerDelegateProvider;
    this.dashboardSuggestionHandlerProvider = dashboardSuggestionHandlerProvider;
    this.androidAutoConnectionProvider = androidAutoConnectionProvider;
    this.androidAutoLocationProvider = androidAutoLocationProvider;
    this.mapLocationProvider = mapLocationProvider;
    this.preferenceLayerVisibilityHandlerProvider = preferenceLayerVisibilityHandlerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.carLocationRendererProvider = carLocationRendererProvider;
    this.androidAutoNavigationNotificationHandlerProvider = androidAutoNavigationNotificationHandlerProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.httpServiceInterceptorInterfaceProvider = httpServiceInterceptorInterfaceProvider;
  }

  @Override
  public AndroidAutoSessionFactory get() {
    // Resolves all sixteen Providers left to right, in field order, on every call, so each get()
    // may construct any unscoped dependency again. If any Provider throws, the remaining ones are
    // not asked and no session factory is built.
    return provideAndroidAutoSessionFactory(navigationSdkProvider.get(), intentHandlersProvider.get(), mapStyleUrlProvider.get(), clusterDisplayHandlerProvider.get(), navigationManagerDelegateProvider.get(), dashboardSuggestionHandlerProvider.get(), androidAutoConnectionProvider.get(), androidAutoLocationProvider.get(), mapLocationProvider.get(), preferenceLayerVisibilityHandlerProvider.get(), cameraControllerProvider.get(), carLocationRendererProvider.get(), androidAutoNavigationNotificationHandlerProvider.get(), mapLayerManagerProvider.get(), screenNavigatorProvider.get(), httpServiceInterceptorInterfaceProvider.get());
  }

  /**
   * Static entry point that wraps the given Providers in a new factory. Unlike the holder-based
   * factory in this package, each call allocates a fresh instance because the fields differ per
   * caller.
   */
  public static AndroidAutoModule_ProvideAndroidAutoSessionFactoryFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ArrayList<IntentHandler>> intentHandlersProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<ClusterDisplayHandler> clusterDisplayHandlerProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider,
      Provider<DashboardSuggestionHandler> dashboardSuggestionHandlerProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<AndroidAutoCameraHandler> cameraControllerProvider,
      Provider<CarLocationRenderer> carLocationRendererProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<HttpServiceInterceptorInterface> httpServiceInterceptorInterfaceProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoSessionFactoryFactory(navigationSdkProvider, intentHandlersProvider, mapStyleUrlProvider, clusterDisplayHandlerProvider, navigationManagerDelegateProvider, dashboardSuggestionHandlerProvider, androidAutoConnectionProvider, androidAutoLocationProvider, mapLocationProvider, preferenceLayerVisibilityHandlerProvider, cameraControllerProvider, carLocationRendererProvider, androidAutoNavigationNotificationHandlerProvider, mapLayerManagerProvider, screenNavigatorProvider, httpServiceInterceptorInterfaceProvider);
  }

  /**
   * Usable without a factory instance when the sixteen values are already at hand; the argument
   * order follows the module method one for one.
   */
  public static AndroidAutoSessionFactory provideAndroidAutoSessionFactory(
      NavigationSdk navigationSdk, ArrayList<IntentHandler> intentHandlers,
      MapStyleUrlProvider mapStyleUrlProvider, ClusterDisplayHandler clusterDisplayHandler,
      NavigationManagerDelegate navigationManagerDelegate,
      DashboardSuggestionHandler dashboardSuggestionHandler,
      AndroidAutoConnectionProvider androidAutoConnectionProvider,
      LocationProvider androidAutoLocationProvider, LocationProvider mapLocationProvider,
      PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler,
      AndroidAutoCameraHandler cameraController, CarLocationRenderer carLocationRenderer,
      AndroidAutoNavigationNotificationHandler androidAutoNavigationNotificationHandler,
      AndroidAutoMapLayerManager mapLayerManager, ScreenNavigator screenNavigator,
      HttpServiceInterceptorInterface httpServiceInterceptorInterface) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // here, so code holding this factory as its Provider never sees null from this path.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideAndroidAutoSessionFactory(navigationSdk, intentHandlers, mapStyleUrlProvider, clusterDisplayHandler, navigationManagerDelegate, dashboardSuggestionHandler, androidAutoConnectionProvider, androidAutoLocationProvider, mapLocationProvider, preferenceLayerVisibilityHandler, cameraController, carLocationRenderer, androidAutoNavigationNotificationHandler, mapLayerManager, screenNavigator, httpServiceInterceptorInterface));
  }
}
