/*
 * Fills nine fields of an existing AndroidAutoService instead of passing them through a
 * constructor. injectMembers resolves each Provider in a fixed order and hands the value to a
 * matching static inject method, which assigns it straight to the service's field. Those fields
 * must therefore be reachable from this package, so they cannot be private. Each static method can
 * also be called alone to set a single field. Nothing here checks for null, so a provider that
 * returns null leaves that field null on the service.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.pellatia.core.common.app.AppInitializer;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSessionFactory;
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler;
import net.ixdavel.pellatia.feature.events.notification.audio.EventAudioMessagePlayer;
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler;

public final class AndroidAutoService_MembersInjector implements MembersInjector<AndroidAutoService> {
  /**
   * Each field holds a Provider rather than a value, so every injectMembers call resolves
   * dependencies afresh, according to how each provider is scoped.
   */
  private final Provider<AppInitializer> appInitializerProvider;

  /**
   * Yields an AndroidAutoCameraHandler, which is written to the service's cameraController field.
   */
  private final Provider<AndroidAutoCameraHandler> cameraControllerProvider;

  private final Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider;

  private final Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider;

  private final Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider;

  /**
   * A Provider of CarContextProvider: its get() returns the CarContextProvider object that is
   * placed on the service.
   */
  private final Provider<CarContextProvider> carContextProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider;

  private final Provider<AndroidAutoSessionFactory> androidAutoSessionFactoryProvider;

  /**
   * Stores the nine providers without calling them; no dependency is fetched until injectMembers
   * runs.
   */
  public AndroidAutoService_MembersInjector(Provider<AppInitializer> appInitializerProvider,
      Provider<AndroidAutoCameraHandler> cameraControllerProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<CarContextProvider> carContextProvider, Provider<ImageProvider> imageProvider,
      Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider,
      Provider<AndroidAutoSessionFactory> androidAutoSessionFactoryProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.voiceInstructionHandlerProvider = voiceInstructionHandlerProvider;
    this.androidAutoNavigationNotificationHandlerProvider = androidAutoNavigationNotificationHandlerProvider;
    this.navigationVoiceMessageHandlerProvider = navigationVoiceMessageHandlerProvider;
    this.carContextProvider = carContextProvider;
    this.imageProvider = imageProvider;
    this.eventAudioMessagePlayerProvider = eventAudioMessagePlayerProvider;
    this.androidAutoSessionFactoryProvider = androidAutoSessionFactoryProvider;
  }

  /**
   * Forwards to the constructor and returns the MembersInjector interface, so callers depend only
   * on that type.
   */
  public static MembersInjector<AndroidAutoService> create(
      Provider<AppInitializer> appInitializerProvider,
      Provider<AndroidAutoCameraHandler> cameraControllerProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider,
      Provider<AndroidAutoNavigationNotificationHandler> androidAutoNavigationNotificationHandlerProvider,
      Provider<NavigationVoiceMessageHandler> navigationVoiceMessageHandlerProvider,
      Provider<CarContextProvider> carContextProvider, Provider<ImageProvider> imageProvider,
      Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider,
      Provider<AndroidAutoSessionFactory> androidAutoSessionFactoryProvider) {
    return new AndroidAutoService_MembersInjector(appInitializerProvider, cameraControllerProvider, voiceInstructionHandlerProvider, androidAutoNavigationNotificationHandlerProvider, navigationVoiceMessageHandlerProvider, carContextProvider, imageProvider, eventAudioMessagePlayerProvider, androidAutoSessionFactoryProvider);
  }

  @Override
  public void injectMembers(AndroidAutoService instance) {
    // Dependencies are fetched and assigned one at a time in this order; if a provider's get()
    // throws, the fields set before it stay set and those after it are left untouched.
    injectAppInitializer(instance, appInitializerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectVoiceInstructionHandler(instance, voiceInstructionHandlerProvider.get());
    injectAndroidAutoNavigationNotificationHandler(instance, androidAutoNavigationNotificationHandlerProvider.get());
    injectNavigationVoiceMessageHandler(instance, navigationVoiceMessageHandlerProvider.get());
    injectCarContextProvider(instance, carContextProvider.get());
    injectImageProvider(instance, imageProvider.get());
    injectEventAudioMessagePlayer(instance, eventAudioMessagePlayerProvider.get());
    injectAndroidAutoSessionFactory(instance, androidAutoSessionFactoryProvider.get());
  }

  /**
   * Every static inject method is a plain field assignment with no check and no side effect beyond
   * that field.
   */
  public static void injectAppInitializer(AndroidAutoService instance,
      AppInitializer appInitializer) {
    instance.appInitializer = appInitializer;
  }

  public static void injectCameraController(AndroidAutoService instance,
      AndroidAutoCameraHandler cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectVoiceInstructionHandler(AndroidAutoService instance,
      VoiceInstructionHandler voiceInstructionHandler) {
    instance.voiceInstructionHandler = voiceInstructionHandler;
  }

  public static void injectAndroidAutoNavigationNotificationHandler(AndroidAutoService instance,
      AndroidAutoNavigationNotificationHandler androidAutoNavigationNotificationHandler) {
    instance.androidAutoNavigationNotificationHandler = androidAutoNavigationNotificationHandler;
  }

  public static void injectNavigationVoiceMessageHandler(AndroidAutoService instance,
      NavigationVoiceMessageHandler navigationVoiceMessageHandler) {
    instance.navigationVoiceMessageHandler = navigationVoiceMessageHandler;
  }

  public static void injectCarContextProvider(AndroidAutoService instance,
      CarContextProvider carContextProvider) {
    instance.carContextProvider = carContextProvider;
  }

  /**
   * Overwrites any imageProvider the service already held; calling injectMembers twice replaces
   * all nine fields.
   */
  public static void injectImageProvider(AndroidAutoService instance, ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  public static void injectEventAudioMessagePlayer(AndroidAutoService instance,
      EventAudioMessagePlayer eventAudioMessagePlayer) {
    instance.eventAudioMessagePlayer = eventAudioMessagePlayer;
  }

  /**
   * As the last step of injectMembers, androidAutoSessionFactory is set only after the other eight
   * fields are in place.
   */
  public static void injectAndroidAutoSessionFactory(AndroidAutoService instance,
      AndroidAutoSessionFactory androidAutoSessionFactory) {
    instance.androidAutoSessionFactory = androidAutoSessionFactory;
  }
}
