/*
 * Builds the event data source for dependency injection by taking a config, a Gson instance, an
 * HTTP client, a vehicle config provider and a locale provider from their providers and passing
 * them to the module's providesEventClient. The factory holds only the module and the five
 * providers and caches nothing, so each get call asks every provider again and calls the module
 * again. The static helpers let a caller either build the factory or run the provision directly
 * with values it already has.
 */
package net.ixdavel.pellatia.events;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

import okhttp3.OkHttpClient;

public final class EventModule_ProvidesEventClientFactory implements Factory<EventDataSource> {
  private final EventModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<LocaleProvider> localeProvider;

  public EventModule_ProvidesEventClientFactory(
      EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Each provider is read once per call, in the module method's parameter order; whether a
   * provider hands back a shared or a new instance is up to that provider.
   */
  @Override
  public EventDataSource get() {
    return providesEventClient(module, pellatiaConfigProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), vehicleConfigProvider.get(), localeProvider.get());
  }

  public static EventModule_ProvidesEventClientFactory create(EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    return new EventModule_ProvidesEventClientFactory(module, pellatiaConfigProvider, gsonProvider, okHttpClientProvider, vehicleConfigProvider, localeProvider);
  }

  public static EventDataSource providesEventClient(EventModule instance, PellatiaConfig pellatiaConfig,
      Gson gson, OkHttpClient okHttpClient, VehicleConfigProvider vehicleConfigProvider,
      LocaleProvider localeProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null data source never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesEventClient(pellatiaConfig, gson, okHttpClient, vehicleConfigProvider, localeProvider));
  }
}
