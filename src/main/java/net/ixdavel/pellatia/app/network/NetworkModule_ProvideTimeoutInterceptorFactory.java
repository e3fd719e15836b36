package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Has no dependencies, so create() always returns one shared factory.
 */
public final class NetworkModule_ProvideTimeoutInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideTimeoutInterceptor();
  }

  public static NetworkModule_ProvideTimeoutInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideTimeoutInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTimeoutInterceptor());
  }

  /**
   * The holder class creates that instance on first use, and JVM class initialisation makes this
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideTimeoutInterceptorFactory INSTANCE = new NetworkModule_ProvideTimeoutInterceptorFactory();
  }
}
