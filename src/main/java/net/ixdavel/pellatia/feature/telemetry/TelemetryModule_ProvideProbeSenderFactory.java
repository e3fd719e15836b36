/*
 * Adapts TelemetryModule.provideProbeSender to Dagger's Factory interface. It keeps providers for
 * the context provider, probe config and token repository. On every get it resolves all three and
 * hands them, with the module instance, to the static provideProbeSender, which rejects a null
 * result. No sender is cached, so each get builds a new GrpcProbeSender.
 */
package net.ixdavel.pellatia.feature.telemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;
import net.ixdavel.telemetry.communication.ProbeSender;

public final class TelemetryModule_ProvideProbeSenderFactory implements Factory<ProbeSender> {
  private final TelemetryModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<ProbeConfig> probeConfigProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public TelemetryModule_ProvideProbeSenderFactory(TelemetryModule module,
      Provider<ContextProvider> contextProvider, Provider<ProbeConfig> probeConfigProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.probeConfigProvider = probeConfigProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public ProbeSender get() {
    // Each call resolves the three providers afresh, so it uses whatever instances they return at
    // that moment.
    return provideProbeSender(module, contextProvider.get(), probeConfigProvider.get(), accessTokenRepositoryProvider.get());
  }

  public static TelemetryModule_ProvideProbeSenderFactory create(TelemetryModule module,
      Provider<ContextProvider> contextProvider, Provider<ProbeConfig> probeConfigProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new TelemetryModule_ProvideProbeSenderFactory(module, contextProvider, probeConfigProvider, accessTokenRepositoryProvider);
  }

  public static ProbeSender provideProbeSender(TelemetryModule instance,
      ContextProvider contextProvider, ProbeConfig probeConfig,
      AccessTokenRepository accessTokenRepository) {
    // Static, so a caller already holding the three values can build the sender without a factory
    // object; a null from the module method throws.
    return Preconditions.checkNotNullFromProvides(instance.provideProbeSender(contextProvider, probeConfig, accessTokenRepository));
  }
}
