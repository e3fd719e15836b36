/*
 * Wraps NavigationModule.provideSessionClient as a Factory: get() resolves the routing config,
 * OkHttp client and Gson from their Providers. The module uses them to build a Retrofit session
 * interface and wraps it in a RetrofitSessionClient. Nothing is cached here, so each get() builds
 * a new Retrofit instance and client.
 */
package net.ixdavel.pellatia.navigation;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;

import okhttp3.OkHttpClient;

public final class NavigationModule_ProvideSessionClientFactory implements Factory<SessionClient> {
  private final NavigationModule module;

  private final Provider<RoutingConfig> routingConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NavigationModule_ProvideSessionClientFactory(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.routingConfigProvider = routingConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionClient get() {
    // Dependencies are read in the same order as the module method's parameters.
    return provideSessionClient(module, routingConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NavigationModule_ProvideSessionClientFactory create(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NavigationModule_ProvideSessionClientFactory(module, routingConfigProvider, okHttpClientProvider, gsonProvider);
  }

  public static SessionClient provideSessionClient(NavigationModule instance,
      RoutingConfig routingConfig, OkHttpClient okHttpClient, Gson gson) {
    // A null return from the module becomes a NullPointerException, and builder errors propagate
    // as thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionClient(routingConfig, okHttpClient, gson));
  }
}
