/*
 * Fills the eight injected fields of NavigationLocationService from Providers given to the
 * constructor or to create. injectMembers asks each Provider once and hands the result to a static
 * setter that assigns the service's package-visible field directly. Two of the fields share the
 * LocationProvider type and differ only by the MapLocationProvider name qualifier, so callers must
 * keep the constructor's parameter order. The compiler cannot catch a swap between those two
 * arguments.
 */
package net.ixdavel.pellatia.navigation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.pellatia.core.location.persistence.LocationStorage;
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver;
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider;
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler;

public final class NavigationLocationService_MembersInjector implements MembersInjector<NavigationLocationService> {
  /**
   * Each Provider is kept for the injector's lifetime and asked only inside injectMembers.
   */
  private final Provider<StopNavigationReceiver> stopNavigationReceiverProvider;

  /**
   * Fills the unqualified locationProvider field.
   */
  private final Provider<LocationProvider> locationProvider;

  /**
   * Same type as the field above; only its position and the MapLocationProvider qualifier on the
   * target field tell them apart.
   */
  private final Provider<LocationProvider> mapLocationProvider;

  private final Provider<LocationStorage> locationStorageProvider;

  private final Provider<NavigationNotificationProvider> navigationNotificationProvider;

  private final Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider;

  private final Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Argument order must match the field meaning, above all for the two LocationProvider Providers,
   * which swap silently if passed the wrong way round.
   */
  public NavigationLocationService_MembersInjector(
      Provider<StopNavigationReceiver> stopNavigationReceiverProvider,
      Provider<LocationProvider> locationProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LocationStorage> locationStorageProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.stopNavigationReceiverProvider = stopNavigationReceiverProvider;
    this.locationProvider = locationProvider;
    this.mapLocationProvider = mapLocationProvider;
    this.locationStorageProvider = locationStorageProvider;
    this.navigationNotificationProvider = navigationNotificationProvider;
    this.voiceInstructionHandlerProvider = voiceInstructionHandlerProvider;
    this.navigationVoiceMessageHandlerProvider = navigationVoiceMessageHandlerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * Static alias for the constructor, taking the arguments in the same order.
   */
  public static MembersInjector<NavigationLocationService> create(
      Provider<StopNavigationReceiver> stopNavigationReceiverProvider,
      Provider<LocationProvider> locationProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LocationStorage> locationStorageProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationLocationService_MembersInjector(stopNavigationReceiverProvider, locationProvider, mapLocationProvider, locationStorageProvider, navigationNotificationProvider, voiceInstructionHandlerProvider, navigationVoiceMessageHandlerProvider, navigationSdkProvider);
  }

  /**
   * Dependencies are resolved in a fixed order, from the stop receiver through to the navigation
   * SDK; if one Provider throws, the fields after it are left unset.
   */
  @Override
  public void injectMembers(NavigationLocationService instance) {
    injectStopNavigationReceiver(instance, stopNavigationReceiverProvider.get());
    // The plain LocationProvider binding goes to locationProvider, not to the map one.
    injectLocationProvider(instance, locationProvider.get());
    // Uses the Provider passed in the third constructor position, which must supply the
    // map-qualified binding.
    injectMapLocationProvider(instance, mapLocationProvider.get());
    injectLocationStorage(instance, locationStorageProvider.get());
    injectNavigationNotificationProvider(instance, navigationNotificationProvider.get());
    injectVoiceInstructionHandler(instance, voiceInstructionHandlerProvider.get());
    injectNavigationVoiceMessageHandler(instance, navigationVoiceMessageHandlerProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
  }

  /**
   * Assigns the field directly; a null argument is stored as it is, with no check.
   */
  public static void injectStopNavigationReceiver(NavigationLocationService instance,
      StopNavigationReceiver stopNavigationReceiver) {
    instance.stopNavigationReceiver = stopNavigationReceiver;
  }

  public static void injectLocationProvider(NavigationLocationService instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * These annotations record the exact target field and its MapLocationProvider qualifier next to
   * the setter that fills it.
   */
  @InjectedFieldSignature("net.ixdavel.pellatia.navigation.NavigationLocationService.mapLocationProvider")
  @Named("MapLocationProvider")
  public static void injectMapLocationProvider(NavigationLocationService instance,
      LocationProvider mapLocationProvider) {
    instance.mapLocationProvider = mapLocationProvider;
  }

  /**
   * Assigns the storage field directly, with no checks.
   */
  public static void injectLocationStorage(NavigationLocationService instance,
      LocationStorage locationStorage) {
    instance.locationStorage = locationStorage;
  }

  public static void injectNavigationNotificationProvider(NavigationLocationService instance,
      NavigationNotificationProvider navigationNotificationProvider) {
    instance.navigationNotificationProvider = navigationNotificationProvider;
  }

  /**
   * This and the next setter fill two separate voice fields of different types, each with its own
   * Provider.
   */
  public static void injectVoiceInstructionHandler(NavigationLocationService instance,
      VoiceInstructionHandler voiceInstructionHandler) {
    instance.voiceInstructionHandler = voiceInstructionHandler;
  }

  public static void injectNavigationVoiceMessageHandler(NavigationLocationService instance,
      NavigationVoiceMessageHandler navigationVoiceMessageHandler) {
    instance.navigationVoiceMessageHandler = navigationVoiceMessageHandler;
  }

  /**
   * Set last by injectMembers, after all the other fields.
   */
  public static void injectNavigationSdk(NavigationLocationService instance,
      NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }
}
