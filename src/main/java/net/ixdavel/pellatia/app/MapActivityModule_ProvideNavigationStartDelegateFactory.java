/*
 * Supplies a NavigationStartDelegate by resolving seven collaborators from their Provider fields
 * and passing them, with the MapActivityModule, to that module's provideNavigationStartDelegate.
 * The constructor and create() only store the module and providers. Nothing is resolved until
 * get() runs. Each get() resolves the providers again and calls the module method again. This
 * class keeps no cached result, so whether callers share one delegate depends on the providers and
 * the module. A null return from the module is turned into an exception by Dagger's
 * Preconditions.checkNotNullFromProvides instead of being handed out.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.calendar.CalendarRoutableProcessor;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.contacts.navigation.ContactRoutableHandler;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class MapActivityModule_ProvideNavigationStartDelegateFactory implements Factory<NavigationStartDelegate> {
  /**
   * Module instance whose provideNavigationStartDelegate method builds the delegate; every call
   * goes through it.
   */
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  /**
   * Supplies the EventRoutableProcessor that is passed as the module's eventRoutableHandler
   * argument.
   */
  private final Provider<EventRoutableProcessor> eventRoutableHandlerProvider;

  private final Provider<CalendarRoutableProcessor> calendarRoutableProcessorProvider;

  private final Provider<ContactRoutableHandler> contactRoutableHandlerProvider;

  /**
   * Only stores references; no provider is called here, so building this object has no side
   * effects on the graph.
   */
  public MapActivityModule_ProvideNavigationStartDelegateFactory(MapActivityModule module,
      Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<EventRoutableProcessor> eventRoutableHandlerProvider,
      Provider<CalendarRoutableProcessor> calendarRoutableProcessorProvider,
      Provider<ContactRoutableHandler> contactRoutableHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
    this.eventRoutableHandlerProvider = eventRoutableHandlerProvider;
    this.calendarRoutableProcessorProvider = calendarRoutableProcessorProvider;
    this.contactRoutableHandlerProvider = contactRoutableHandlerProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are resolved in field order
   * before the module method runs. If one provider throws, the providers after it are never
   * called.
   */
  @Override
  public NavigationStartDelegate get() {
    return provideNavigationStartDelegate(module, contextProvider.get(), navigationSdkProvider.get(), vehicleConfigProvider.get(), routeOptionsProvider.get(), eventRoutableHandlerProvider.get(), calendarRoutableProcessorProvider.get(), contactRoutableHandlerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it has no logic of its own.
   */
  public static MapActivityModule_ProvideNavigationStartDelegateFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<EventRoutableProcessor> eventRoutableHandlerProvider,
      Provider<CalendarRoutableProcessor> calendarRoutableProcessorProvider,
      Provider<ContactRoutableHandler> contactRoutableHandlerProvider) {
    return new MapActivityModule_ProvideNavigationStartDelegateFactory(module, contextProvider, navigationSdkProvider, vehicleConfigProvider, routeOptionsProvider, eventRoutableHandlerProvider, calendarRoutableProcessorProvider, contactRoutableHandlerProvider);
  }

  /**
   * Static path that takes already-resolved instances. get() funnels through here, so a caller
   * holding instances can build the delegate without any providers.
   */
  public static NavigationStartDelegate provideNavigationStartDelegate(MapActivityModule module,
      ContextProvider contextProvider, NavigationSdk navigationSdk,
      VehicleConfigProvider vehicleConfigProvider, RouteOptionsProvider routeOptionsProvider,
      EventRoutableProcessor eventRoutableHandler,
      CalendarRoutableProcessor calendarRoutableProcessor,
      ContactRoutableHandler contactRoutableHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // it returns the delegate unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideNavigationStartDelegate(contextProvider, navigationSdk, vehicleConfigProvider, routeOptionsProvider, eventRoutableHandler, calendarRoutableProcessor, contactRoutableHandler));
  }
}
