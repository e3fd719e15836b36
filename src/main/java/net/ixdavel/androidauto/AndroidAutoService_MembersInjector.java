/*
 * Fills the dependency fields of an AndroidAutoService after the object already exists. It pulls
 * one value from each of twenty-two javax.inject providers and writes each value straight into the
 * matching field. The constructor and the static create factory only store the providers, and
 * nothing is resolved until injectMembers runs. injectMembers calls each provider's get in a fixed
 * order and hands each result to a one-field static setter. Those setters can also be called on
 * their own to set a single field. Because they assign the service's fields directly from this
 * package, those fields cannot be made private without breaking compilation.
 */
package net.ixdavel.androidauto;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import net.ixdavel.androidauto.camera.CameraController;
import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager;
import net.ixdavel.androidauto.map.layer.LocationLayer;
import net.ixdavel.androidauto.map.layer.PreferenceLayerVisibilityHandler;
import net.ixdavel.androidauto.map.layer.RouteLayer;
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer;
import net.ixdavel.androidauto.map.network.AuthenticationTokenInterceptor;
import net.ixdavel.androidauto.navigation.NavigationViewModel;
import net.ixdavel.androidauto.navigation.TripInfoHandler;
import net.ixdavel.androidauto.notification.AndroidAutoNavigationNotificationHandler;
import net.ixdavel.androidauto.preview.PreviewScreenViewModel;
import net.ixdavel.androidauto.search.SearchScreenViewModel;
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.navigation.voice.NavigationVoiceMessageHandler;

/**
 * Implements Dagger's MembersInjector contract for AndroidAutoService with provider references
 * that never change after construction. One injector can be applied to many service instances, and
 * each call to injectMembers asks every provider again rather than reusing values from an earlier
 * call.
 */
public final class AndroidAutoService_MembersInjector implements MembersInjector<AndroidAutoService> {
  /**
   * Each provider field below is final, set once in the constructor, and used in exactly one step
   * of injectMembers, where its value goes into the service field of the same role.
   */
  private final Provider<NavigationViewModel> navigationViewModelProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<SearchScreenViewModel> searchScreenViewModelProvider;

  /**
   * Shares its type with previewScreenHandlerProvider further down, yet the two are separate
   * references passed in separately. The service's previewScreenViewModel and previewScreenHandler
   * fields hold one object only if both providers return the same one.
   */
  private final Provider<PreviewScreenViewModel> previewScreenViewModelProvider;

  private final Provider<SuggestionsViewModel> suggestionsViewModelProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<MapStyleUrlProvider> mapStyleUrlProvider;

  private final Provider<RouteLayer> routeLayerProvider;

  private final Provider<LocationLayer> carLocationLayerProvider;

  private final Provider<RoutePreviewLayer> routePreviewLayerProvider;

  /**
   * Holds a Provider that wraps a LocationProvider, so get() yields the LocationProvider that ends
   * up in the service's locationProvider field.
   */
  private final Provider<LocationProvider> locationProvider;

  /**
   * Second provider of PreviewScreenViewModel; it feeds the previewScreenHandler field rather than
   * previewScreenViewModel.
   */
  private final Provider<PreviewScreenViewModel> previewScreenHandlerProvider;

  private final Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider;

  private final Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider;

  private final Provider<NavigationManagerDelegate> navigationManagerDelegateProvider;

  private final Provider<TripInfoHandler> tripInfoHandlerProvider;

  private final Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider;

  private final Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider;

  private final Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider;

  private final Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider;

  private final Provider<CarContextProvider> carContextProvider;

  private final Provider<AuthenticationTokenInterceptor> authenticationTokenInterceptorProvider;

  /**
   * Only stores the references and calls no provider, so building the injector creates none of the
   * service's dependencies. Nothing is checked for null here; a null provider shows up later as a
   * NullPointerException when injectMembers reaches its step.
   */
  public AndroidAutoService_MembersInjector(
      Provider<NavigationViewModel> navigationViewModelProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<SearchScreenViewModel> searchScreenViewModelProvider,
      Provider<PreviewScreenViewModel> previewScreenViewModelProvider,
      Provider<SuggestionsViewModel> suggestionsViewModelProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider, Provider<RouteLayer> routeLayerProvider,
      Provider<LocationLayer> carLocationLayerProvider,
      Provider<RoutePreviewLayer> routePreviewLayerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<PreviewScreenViewModel> previewScreenHandlerProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider,
      Provider<TripInfoHandler> tripInfoHandlerProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider,
      Provider<CarContextProvider> carContextProvider,
      Provider<AuthenticationTokenInterceptor> authenticationTokenInterceptorProvider) {
    this.navigationViewModelProvider = navigationViewModelProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.searchScreenViewModelProvider = searchScreenViewModelProvider;
    this.previewScreenViewModelProvider = previewScreenViewModelProvider;
    this.suggestionsViewModelProvider = suggestionsViewModelProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.mapStyleUrlProvider = mapStyleUrlProvider;
    this.routeLayerProvider = routeLayerProvider;
    this.carLocationLayerProvider = carLocationLayerProvider;
    this.routePreviewLayerProvider = routePreviewLayerProvider;
    this.locationProvider = locationProvider;
    this.previewScreenHandlerProvider = previewScreenHandlerProvider;
    this.androidAutoConnectionProvider = androidAutoConnectionProvider;
    this.voiceInstructionHandlerProvider = voiceInstructionHandlerProvider;
    this.navigationManagerDelegateProvider = navigationManagerDelegateProvider;
    this.tripInfoHandlerProvider = tripInfoHandlerProvider;
    this.androidAutoNavigationNotificationHandlerProvider = androidAutoNavigationNotificationHandlerProvider;
    this.navigationVoiceMessageHandlerProvider = navigationVoiceMessageHandlerProvider;
    this.preferenceLayerVisibilityHandlerProvider = preferenceLayerVisibilityHandlerProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
    this.carContextProvider = carContextProvider;
    this.authenticationTokenInterceptorProvider = authenticationTokenInterceptorProvider;
  }

  /**
   * Static factory that forwards its arguments by position to the constructor, so both parameter
   * lists must keep the same order. Two parameters share the type
   * Provider<PreviewScreenViewModel>, so swapping them would still compile but would fill
   * previewScreenViewModel and previewScreenHandler from the wrong sources.
   */
  public static MembersInjector<AndroidAutoService> create(
      Provider<NavigationViewModel> navigationViewModelProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<SearchScreenViewModel> searchScreenViewModelProvider,
      Provider<PreviewScreenViewModel> previewScreenViewModelProvider,
      Provider<SuggestionsViewModel> suggestionsViewModelProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider, Provider<RouteLayer> routeLayerProvider,
      Provider<LocationLayer> carLocationLayerProvider,
      Provider<RoutePreviewLayer> routePreviewLayerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<PreviewScreenViewModel> previewScreenHandlerProvider,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider,
      Provider<TripInfoHandler> tripInfoHandlerProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<AndroidAutoMapLayerManager> mapLayerManagerProvider,
      Provider<CarContextProvider> carContextProvider,
      Provider<AuthenticationTokenInterceptor> authenticationTokenInterceptorProvider) {
    return new AndroidAutoService_MembersInjector(navigationViewModelProvider, navigationSdkProvider, searchScreenViewModelProvider, previewScreenViewModelProvider, suggestionsViewModelProvider, cameraControllerProvider, mapStyleUrlProvider, routeLayerProvider, carLocationLayerProvider, routePreviewLayerProvider, locationProvider, previewScreenHandlerProvider, androidAutoConnectionProvider, voiceInstructionHandlerProvider, navigationManagerDelegateProvider, tripInfoHandlerProvider, androidAutoNavigationNotificationHandlerProvider, navigationVoiceMessageHandlerProvider, preferenceLayerVisibilityHandlerProvider, mapLayerManagerProvider, carContextProvider, authenticationTokenInterceptorProvider);
  }

  /**
   * For each dependency, the provider's get() runs first as the call argument and the static
   * setter then stores the result. The service ends fully populated only if all twenty-two steps
   * succeed. If, say, the seventh provider (mapStyleUrlProvider) throws, the first six fields are
   * already written and the remaining fifteen keep whatever values they had before.
   */
  @Override
  public void injectMembers(AndroidAutoService instance) {
    // A null instance is not rejected up front. This first get() still runs, and the
    // NullPointerException comes from the field assignment inside the setter.
    injectNavigationViewModel(instance, navigationViewModelProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectSearchScreenViewModel(instance, searchScreenViewModelProvider.get());
    // Fills previewScreenViewModel with its own get() call. The later previewScreenHandler step
    // makes a second, independent call on a different provider of the same type.
    injectPreviewScreenViewModel(instance, previewScreenViewModelProvider.get());
    injectSuggestionsViewModel(instance, suggestionsViewModelProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectMapStyleUrlProvider(instance, mapStyleUrlProvider.get());
    injectRouteLayer(instance, routeLayerProvider.get());
    injectCarLocationLayer(instance, carLocationLayerProvider.get());
    injectRoutePreviewLayer(instance, routePreviewLayerProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    // Separate fetch of a PreviewScreenViewModel into the previewScreenHandler field, independent
    // of the earlier previewScreenViewModel step.
    injectPreviewScreenHandler(instance, previewScreenHandlerProvider.get());
    injectAndroidAutoConnectionProvider(instance, androidAutoConnectionProvider.get());
    injectVoiceInstructionHandler(instance, voiceInstructionHandlerProvider.get());
    injectNavigationManagerDelegate(instance, navigationManagerDelegateProvider.get());
    injectTripInfoHandler(instance, tripInfoHandlerProvider.get());
    injectAndroidAutoNavigationNotificationHandler(instance, androidAutoNavigationNotificationHandlerProvider.get());
    injectNavigationVoiceMessageHandler(instance, navigationVoiceMessageHandlerProvider.get());
    injectPreferenceLayerVisibilityHandler(instance, preferenceLayerVisibilityHandlerProvider.get());
    injectMapLayerManager(instance, mapLayerManagerProvider.get());
    injectCarContextProvider(instance, carContextProvider.get());
    // Final step. Adding a dependency to the service needs a provider field, a constructor and
    // create parameter in matching positions, a setter and a line here; without the line here the
    // new field stays unset.
    injectAuthenticationTokenInterceptor(instance, authenticationTokenInterceptorProvider.get());
  }

  /**
   * Each static setter writes a single field and does nothing else. Passing null clears that
   * field, and calling a setter twice on one instance keeps only the second value.
   */
  public static void injectNavigationViewModel(AndroidAutoService instance,
      NavigationViewModel navigationViewModel) {
    instance.navigationViewModel = navigationViewModel;
  }

  /**
   * Writes whatever SDK object the caller supplies; injectMembers supplies the value from
   * navigationSdkProvider.
   */
  public static void injectNavigationSdk(AndroidAutoService instance,
      NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }

  public static void injectSearchScreenViewModel(AndroidAutoService instance,
      SearchScreenViewModel searchScreenViewModel) {
    instance.searchScreenViewModel = searchScreenViewModel;
  }

  public static void injectPreviewScreenViewModel(AndroidAutoService instance,
      PreviewScreenViewModel previewScreenViewModel) {
    instance.previewScreenViewModel = previewScreenViewModel;
  }

  public static void injectSuggestionsViewModel(AndroidAutoService instance,
      SuggestionsViewModel suggestionsViewModel) {
    instance.suggestionsViewModel = suggestionsViewModel;
  }

  /**
   * Sets the camera controller field with no check that a map or car context has been set first;
   * the order of setter calls does not affect any single assignment.
   */
  public static void injectCameraController(AndroidAutoService instance,
      CameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectMapStyleUrlProvider(AndroidAutoService instance,
      MapStyleUrlProvider mapStyleUrlProvider) {
    instance.mapStyleUrlProvider = mapStyleUrlProvider;
  }

  /**
   * Stores the route layer. The car location and route preview layers are set by their own setters
   * in the next steps.
   */
  public static void injectRouteLayer(AndroidAutoService instance, RouteLayer routeLayer) {
    instance.routeLayer = routeLayer;
  }

  public static void injectCarLocationLayer(AndroidAutoService instance,
      LocationLayer carLocationLayer) {
    instance.carLocationLayer = carLocationLayer;
  }

  public static void injectRoutePreviewLayer(AndroidAutoService instance,
      RoutePreviewLayer routePreviewLayer) {
    instance.routePreviewLayer = routePreviewLayer;
  }

  /**
   * Carries the AndroidAutoLocationProvider qualifier that tags this location dependency; the
   * method body itself only assigns the field.
   */
  @Named("AndroidAutoLocationProvider")
  public static void injectLocationProvider(AndroidAutoService instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * Takes a PreviewScreenViewModel even though the field is called previewScreenHandler. Any
   * object of that type is accepted, including the one already stored in previewScreenViewModel.
   */
  public static void injectPreviewScreenHandler(AndroidAutoService instance,
      PreviewScreenViewModel previewScreenHandler) {
    instance.previewScreenHandler = previewScreenHandler;
  }

  /**
   * Stores the connection provider object on the service; this step does not open or check any
   * connection.
   */
  public static void injectAndroidAutoConnectionProvider(AndroidAutoService instance,
      AndroidAutoConnectionProvider androidAutoConnectionProvider) {
    instance.androidAutoConnectionProvider = androidAutoConnectionProvider;
  }

  public static void injectVoiceInstructionHandler(AndroidAutoService instance,
      VoiceInstructionHandler voiceInstructionHandler) {
    instance.voiceInstructionHandler = voiceInstructionHandler;
  }

  public static void injectNavigationManagerDelegate(AndroidAutoService instance,
      NavigationManagerDelegate navigationManagerDelegate) {
    instance.navigationManagerDelegate = navigationManagerDelegate;
  }

  public static void injectTripInfoHandler(AndroidAutoService instance,
      TripInfoHandler tripInfoHandler) {
    instance.tripInfoHandler = tripInfoHandler;
  }

  /**
   * Assigns the notification handler field only; no notification is posted as part of injection.
   */
  public static void injectAndroidAutoNavigationNotificationHandler(AndroidAutoService instance,
      AndroidAutoNavigationNotificationHandler androidAutoNavigationNotificationHandler) {
    instance.androidAutoNavigationNotificationHandler = androidAutoNavigationNotificationHandler;
  }

  public static void injectNavigationVoiceMessageHandler(AndroidAutoService instance,
      NavigationVoiceMessageHandler navigationVoiceMessageHandler) {
    instance.navigationVoiceMessageHandler = navigationVoiceMessageHandler;
  }

  public static void injectPreferenceLayerVisibilityHandler(AndroidAutoService instance,
      PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler) {
    instance.preferenceLayerVisibilityHandler = preferenceLayerVisibilityHandler;
  }

  /**
   * Stores the map layer manager alongside the individual layer objects set earlier. Each is a
   * separate field, and this setter does not link them to one another.
   */
  public static void injectMapLayerManager(AndroidAutoService instance,
      AndroidAutoMapLayerManager mapLayerManager) {
    instance.mapLayerManager = mapLayerManager;
  }

  /**
   * Stores the car context provider supplied by the caller without requesting a context from it.
   */
  public static void injectCarContextProvider(AndroidAutoService instance,
      CarContextProvider carContextProvider) {
    instance.carContextProvider = carContextProvider;
  }

  /**
   * Last setter. It assigns the interceptor field and nothing else, so the service sees this
   * object only after injectMembers reaches its final step or this method is called directly.
   */
  public static void injectAuthenticationTokenInterceptor(AndroidAutoService instance,
      AuthenticationTokenInterceptor authenticationTokenInterceptor) {
    instance.authenticationTokenInterceptor = authenticationTokenInterceptor;
  }
}
