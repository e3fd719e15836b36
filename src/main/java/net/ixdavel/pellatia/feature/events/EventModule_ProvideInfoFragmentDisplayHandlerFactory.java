/*
 * Builds the InfoFragmentDisplayHandler through EventModule.provideInfoFragmentDisplayHandler. It
 * takes six inputs: a ContextProvider, an ImageProvider, a NavigationStartDelegate, the
 * NavigationSdk, a VehicleConfigProvider and an EventAudioMessagePlayer, the most of any factory
 * here. get() resolves the six providers in that order and hands them to the static
 * provideInfoFragmentDisplayHandler, which calls the module and throws on a null result. The
 * produced type is in turn an input of EventModule_ProvideEventMapLayerFactory.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.feature.events.notification.audio.EventAudioMessagePlayer;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class EventModule_ProvideInfoFragmentDisplayHandlerFactory implements Factory<InfoFragmentDisplayHandler> {
  private final EventModule module;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Provides the same ImageProvider type that EventModule_ProvideEventImageProviderFactory
   * produces and that the map-layer factory also consumes.
   */
  private final Provider<ImageProvider> imageProvider;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider;

  public EventModule_ProvideInfoFragmentDisplayHandlerFactory(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<ImageProvider> imageProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.imageProvider = imageProvider;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.eventAudioMessagePlayerProvider = eventAudioMessagePlayerProvider;
  }

  @Override
  public InfoFragmentDisplayHandler get() {
    // All six providers are queried on every call and the module runs each time. This class stores
    // no handler, so repeated get() calls yield distinct handlers unless the module or the
    // providers hand back shared objects.
    return provideInfoFragmentDisplayHandler(module, contextProvider.get(), imageProvider.get(), navigationStartDelegateProvider.get(), navigationSdkProvider.get(), vehicleConfigProvider.get(), eventAudioMessagePlayerProvider.get());
  }

  public static EventModule_ProvideInfoFragmentDisplayHandlerFactory create(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<ImageProvider> imageProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider) {
    return new EventModule_ProvideInfoFragmentDisplayHandlerFactory(module, contextProvider, imageProvider, navigationStartDelegateProvider, navigationSdkProvider, vehicleConfigProvider, eventAudioMessagePlayerProvider);
  }

  /**
   * Arguments reach the module positionally, so their order must match its method exactly. Here
   * contextProvider and vehicleConfigProvider are plain ContextProvider and VehicleConfigProvider
   * instances, not javax.inject Providers, despite their names.
   */
  public static InfoFragmentDisplayHandler provideInfoFragmentDisplayHandler(EventModule instance,
      ContextProvider contextProvider, ImageProvider imageProvider,
      NavigationStartDelegate navigationStartDelegate, NavigationSdk navigationSdk,
      VehicleConfigProvider vehicleConfigProvider,
      EventAudioMessagePlayer eventAudioMessagePlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideInfoFragmentDisplayHandler(contextProvider, imageProvider, navigationStartDelegate, navigationSdk, vehicleConfigProvider, eventAudioMessagePlayer));
  }
}
