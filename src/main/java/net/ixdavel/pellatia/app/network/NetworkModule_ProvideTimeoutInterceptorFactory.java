/*
 * Dagger factory that hands out the OkHttp Interceptor built by a held NetworkModule instance,
 * calling the module's provider method again on every get.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Builds the timeout interceptor from the module, with no dependencies.
 */
public final class NetworkModule_ProvideTimeoutInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideTimeoutInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideTimeoutInterceptor(module);
  }

  public static NetworkModule_ProvideTimeoutInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideTimeoutInterceptorFactory(module);
  }

  public static Interceptor provideTimeoutInterceptor(NetworkModule instance) {
    // A null return from the module method fails here with an exception at provision time, instead
    // of surfacing later inside the HTTP client chain.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeoutInterceptor());
  }
}
