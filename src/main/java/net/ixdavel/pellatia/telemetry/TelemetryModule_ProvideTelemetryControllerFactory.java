/*
 * Supplies a TelemetryController by holding the module plus one Provider per dependency. When get
 * is called, it resolves all four dependencies and hands them to
 * TelemetryModule.provideTelemetryController. It keeps no instance of its own, so each get call
 * asks the module for a new controller. Any single-instance behaviour must come from whatever
 * wraps this factory.
 */
package net.ixdavel.pellatia.telemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.telemetry.probes.ProbeConfig;
import net.ixdavel.telemetry.TaggingTelemetryController;
import net.ixdavel.telemetry.infrastructure.TelemetryController;

public final class TelemetryModule_ProvideTelemetryControllerFactory implements Factory<TelemetryController> {
  private final TelemetryModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<ProbeConfig> probeConfigProvider;

  private final Provider<TaggingTelemetryController.TagProvider> tagProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public TelemetryModule_ProvideTelemetryControllerFactory(TelemetryModule module,
      Provider<ContextProvider> contextProvider, Provider<ProbeConfig> probeConfigProvider,
      Provider<TaggingTelemetryController.TagProvider> tagProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.probeConfigProvider = probeConfigProvider;
    this.tagProvider = tagProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public TelemetryController get() {
    // On every call, not at construction, the providers are resolved in parameter order: context,
    // probe config, tag provider, then token repository.
    return provideTelemetryController(module, contextProvider.get(), probeConfigProvider.get(), tagProvider.get(), accessTokenRepositoryProvider.get());
  }

  public static TelemetryModule_ProvideTelemetryControllerFactory create(
      TelemetryModule module, Provider<ContextProvider> contextProvider,
      Provider<ProbeConfig> probeConfigProvider,
      Provider<TaggingTelemetryController.TagProvider> tagProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new TelemetryModule_ProvideTelemetryControllerFactory(module, contextProvider, probeConfigProvider, tagProvider, accessTokenRepositoryProvider);
  }

  /**
   * This static entry point skips the Provider layer, for callers that already hold the four
   * dependencies.
   */
  public static TelemetryController provideTelemetryController(TelemetryModule instance,
      ContextProvider contextProvider, ProbeConfig probeConfig,
      TaggingTelemetryController.TagProvider tagProvider,
      AccessTokenRepository accessTokenRepository) {
    // A null returned by the module method is rejected here with a NullPointerException rather
    // than being passed into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideTelemetryController(contextProvider, probeConfig, tagProvider, accessTokenRepository));
  }
}
