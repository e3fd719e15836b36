/*
 * Builds an EventDataSource from five dependencies: configuration, a Gson instance, an
 * OkHttpClient, a vehicle configuration provider and a locale provider. create stores the five
 * providers, and each get reads all of them in a fixed order. It passes the values to the static
 * provideEventClient, which delegates to EventModule.INSTANCE and throws if the module hands back
 * null. No result is kept between calls.
 */
package net.ixdavel.pellatia.feature.events;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

import okhttp3.OkHttpClient;

public final class EventModule_ProvideEventClientFactory implements Factory<EventDataSource> {
  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<LocaleProvider> localeProvider;

  private EventModule_ProvideEventClientFactory(Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public EventDataSource get() {
    // Java evaluates arguments left to right, so pellatiaConfigProvider is asked first and
    // localeProvider last. If a provider throws, the providers after it are never asked.
    return provideEventClient(pellatiaConfigProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), vehicleConfigProvider.get(), localeProvider.get());
  }

  public static EventModule_ProvideEventClientFactory create(
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    return new EventModule_ProvideEventClientFactory(pellatiaConfigProvider, gsonProvider, okHttpClientProvider, vehicleConfigProvider, localeProvider);
  }

  /**
   * Callers that already hold the five values can use this without a factory instance. The only
   * check made here is that the module's result is not null.
   */
  public static EventDataSource provideEventClient(PellatiaConfig pellatiaConfig, Gson gson,
      OkHttpClient okHttpClient, VehicleConfigProvider vehicleConfigProvider,
      LocaleProvider localeProvider) {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideEventClient(pellatiaConfig, gson, okHttpClient, vehicleConfigProvider, localeProvider));
  }
}
