/*
 * Supplies GrpcNearestNeighbourClient.Config. get() resolves a Context, a PellatiaConfig and a
 * NavigationSdk when it is called and delegates to
 * NearestNeighbourModule.providesNearestNeighbourConfig through a static proxy that does not allow
 * a null result.
 */
package com.ixdavel.pellatia.neighbour;

import android.content.Context;

import com.ixdavel.pellatia.neighbour.communication.grpc.GrpcNearestNeighbourClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.PellatiaConfig;

/**
 * Dagger factory for GrpcNearestNeighbourClient.Config, the type the client factory takes as its
 * config. The config is built from the Context, PellatiaConfig and NavigationSdk.
 */
public final class NearestNeighbourModule_ProvidesNearestNeighbourConfigFactory implements Factory<GrpcNearestNeighbourClient.Config> {
  private final NearestNeighbourModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Private, so instances come only from create. It only stores the module and providers, and no
   * provider is called yet.
   */
  private NearestNeighbourModule_ProvidesNearestNeighbourConfigFactory(NearestNeighbourModule module, Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider, Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public GrpcNearestNeighbourClient.Config get() {
    // Each call builds the config again from freshly resolved dependencies, because this factory
    // does not cache anything. Providers are called in argument order: context, then
    // pellatiaConfig, then navigationSdk.
    return providesNearestNeighbourConfig(module, contextProvider.get(), pellatiaConfigProvider.get(), navigationSdkProvider.get());
  }

  public static NearestNeighbourModule_ProvidesNearestNeighbourConfigFactory create(NearestNeighbourModule module, Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider, Provider<NavigationSdk> navigationSdkProvider) {
    return new NearestNeighbourModule_ProvidesNearestNeighbourConfigFactory(module, contextProvider, pellatiaConfigProvider, navigationSdkProvider);
  }

  /**
   * Proxies {@link NearestNeighbourModule#providesNearestNeighbourConfig}.
   */
  public static GrpcNearestNeighbourClient.Config providesNearestNeighbourConfig(NearestNeighbourModule instance, Context context, PellatiaConfig pellatiaConfig, NavigationSdk navigationSdk) {
    // A null return from the module method becomes a NullPointerException here, so the client
    // factory never receives a null Config.
    return Preconditions.checkNotNullFromProvides(instance.providesNearestNeighbourConfig(context, pellatiaConfig, navigationSdk));
  }
}
