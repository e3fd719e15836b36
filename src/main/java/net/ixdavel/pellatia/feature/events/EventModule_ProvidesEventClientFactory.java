/*
 * Supplies the EventDataSource by passing a PellatiaConfig, a Gson, an OkHttpClient, a
 * VehicleConfigProvider and a LocaleProvider from their providers to
 * EventModule.providesEventClient. get() resolves all five providers and delegates to the static
 * method, which adds a null check on the module's result. The data source built here is one input
 * of EventModule_ProvidesEventProviderFactory, which turns it into an EventRepository.
 */
package net.ixdavel.pellatia.feature.events;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

import okhttp3.OkHttpClient;

public final class EventModule_ProvidesEventClientFactory implements Factory<EventDataSource> {
  private final EventModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<LocaleProvider> localeProvider;

  public EventModule_ProvidesEventClientFactory(EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider, Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public EventDataSource get() {
    // All five providers are resolved before the module runs. A failure in any one of them
    // surfaces here, before any client is built.
    return providesEventClient(module, pellatiaConfigProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), vehicleConfigProvider.get(), localeProvider.get());
  }

  public static EventModule_ProvidesEventClientFactory create(EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider, Provider<LocaleProvider> localeProvider) {
    return new EventModule_ProvidesEventClientFactory(module, pellatiaConfigProvider, gsonProvider, okHttpClientProvider, vehicleConfigProvider, localeProvider);
  }

  /**
   * This static form lets a caller that already holds the five dependencies build the client
   * without a factory instance. It gets the same null check as get().
   */
  public static EventDataSource providesEventClient(EventModule module, PellatiaConfig pellatiaConfig,
      Gson gson, OkHttpClient okHttpClient, VehicleConfigProvider vehicleConfigProvider,
      LocaleProvider localeProvider) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesEventClient(pellatiaConfig, gson, okHttpClient, vehicleConfigProvider, localeProvider));
  }
}
