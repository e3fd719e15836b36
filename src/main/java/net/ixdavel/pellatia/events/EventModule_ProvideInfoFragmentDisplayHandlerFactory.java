/*
 * Supplies an InfoFragmentDisplayHandler to Dagger from context, image, navigation-start,
 * navigation SDK, vehicle-configuration and event-audio dependencies. get() resolves all six
 * Providers in declaration order and passes the results, with the stored EventModule, to the
 * static provideInfoFragmentDisplayHandler, which calls the module and throws on a null result.
 * The handler type it yields is an input to the EventMapLayer and EventSelectionDialogHandler
 * factories in this package.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.events.notification.audio.EventAudioMessagePlayer;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

public final class EventModule_ProvideInfoFragmentDisplayHandlerFactory implements Factory<InfoFragmentDisplayHandler> {
  private final EventModule module;

  /**
   * Several fields here hold a Provider of a provider type: ContextProvider, ImageProvider and
   * VehicleConfigProvider. One get() call yields the provider object the module expects, not a
   * final value.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  /**
   * This holds a Provider rather than a player, so no EventAudioMessagePlayer is requested when
   * this factory is built, only when get() runs.
   */
  private final Provider<EventAudioMessagePlayer> eventAudioMessagePlayerProvider;

  public EventModule_ProvideInfoFragmentDisplayHandlerFactory(
      EventModule module,
      Provider<ContextProvider> contextProvider,
      Provider<ImageProvider> imageProvider,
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
    // Six lookups happen on every call because nothing is stored. If a bound provider throws, the
    // later ones are not queried and the module is not called.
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

  public static InfoFragmentDisplayHandler provideInfoFragmentDisplayHandler(EventModule instance,
      ContextProvider contextProvider, ImageProvider imageProvider,
      NavigationStartDelegate navigationStartDelegate, NavigationSdk navigationSdk,
      VehicleConfigProvider vehicleConfigProvider,
      EventAudioMessagePlayer eventAudioMessagePlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideInfoFragmentDisplayHandler(contextProvider, imageProvider, navigationStartDelegate, navigationSdk, vehicleConfigProvider, eventAudioMessagePlayer));
  }
}
