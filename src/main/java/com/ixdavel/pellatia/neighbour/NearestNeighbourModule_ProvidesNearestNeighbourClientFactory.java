/*
 * Dagger factory for the NearestNeighbourClient. get() resolves a Context, Handler,
 * LocationRepository and GrpcNearestNeighbourClient.Config from their providers and hands them to
 * NearestNeighbourModule.providesNearestNeighbourClient. The Config comes from the type that the
 * config factory in this package produces. A static proxy turns a null result into an exception
 * instead of passing it on.
 */
package com.ixdavel.pellatia.neighbour;

import android.content.Context;
import android.os.Handler;

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient;
import com.ixdavel.pellatia.neighbour.communication.grpc.GrpcNearestNeighbourClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;

public final class NearestNeighbourModule_ProvidesNearestNeighbourClientFactory implements Factory<NearestNeighbourClient> {
  private final NearestNeighbourModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Supplies the gRPC client settings. Like the other providers, it is called only when get()
   * runs.
   */
  private final Provider<GrpcNearestNeighbourClient.Config> configProvider;

  private NearestNeighbourModule_ProvidesNearestNeighbourClientFactory(NearestNeighbourModule module, Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<GrpcNearestNeighbourClient.Config> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NearestNeighbourClient get() {
    // Providers are called left to right, so the Config provider is asked last. A new client call
    // is made on every invocation because this factory keeps no result.
    return providesNearestNeighbourClient(module, contextProvider.get(), handlerProvider.get(), locationRepositoryProvider.get(), configProvider.get());
  }

  /**
   * This is the only way to build the factory, because the constructor is private. None of the
   * arguments are checked for null here.
   */
  public static NearestNeighbourModule_ProvidesNearestNeighbourClientFactory create(NearestNeighbourModule module, Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<GrpcNearestNeighbourClient.Config> configProvider) {
    return new NearestNeighbourModule_ProvidesNearestNeighbourClientFactory(module, contextProvider, handlerProvider, locationRepositoryProvider, configProvider);
  }

  /**
   * Proxies {@link NearestNeighbourModule#providesNearestNeighbourClient}.
   */
  public static NearestNeighbourClient providesNearestNeighbourClient(NearestNeighbourModule instance, Context context, Handler handler, LocationRepository locationRepository, GrpcNearestNeighbourClient.Config config) {
    // Throws a NullPointerException if the module method returns null, so a missing client shows
    // up at injection time rather than on first use.
    return Preconditions.checkNotNullFromProvides(instance.providesNearestNeighbourClient(context, handler, locationRepository, config));
  }
}
