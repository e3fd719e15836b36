/*
 * Adapts TelemetryModule.provideTelemetryController to Dagger's Factory interface. It keeps
 * providers for the context provider, probe config and tag provider, resolves them on every get,
 * and passes them with the module instance to the static provideTelemetryController, which throws
 * if the module returns null. Nothing is cached here, so each get creates a new controller.
 */
package net.ixdavel.pellatia.feature.telemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;
import net.ixdavel.telemetry.TaggingTelemetryController.TagProvider;
import net.ixdavel.telemetry.infrastructure.TelemetryController;

public final class TelemetryModule_ProvideTelemetryControllerFactory implements Factory<TelemetryController> {
  private final TelemetryModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<ProbeConfig> probeConfigProvider;

  /**
   * Yields the single TagProvider binding, which in this module is the merged one from
   * provideTagProvider.
   */
  private final Provider<TagProvider> tagProvider;

  public TelemetryModule_ProvideTelemetryControllerFactory(TelemetryModule module,
      Provider<ContextProvider> contextProvider, Provider<ProbeConfig> probeConfigProvider,
      Provider<TagProvider> tagProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.probeConfigProvider = probeConfigProvider;
    this.tagProvider = tagProvider;
  }

  @Override
  public TelemetryController get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the module
    // method's parameter order.
    return provideTelemetryController(module, contextProvider.get(), probeConfigProvider.get(), tagProvider.get());
  }

  public static TelemetryModule_ProvideTelemetryControllerFactory create(TelemetryModule module,
      Provider<ContextProvider> contextProvider, Provider<ProbeConfig> probeConfigProvider,
      Provider<TagProvider> tagProvider) {
    return new TelemetryModule_ProvideTelemetryControllerFactory(module, contextProvider, probeConfigProvider, tagProvider);
  }

  public static TelemetryController provideTelemetryController(TelemetryModule instance,
      ContextProvider contextProvider, ProbeConfig probeConfig, TagProvider tagProvider) {
    // A null controller from the module fails here with a NullPointerException instead of reaching
    // injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideTelemetryController(contextProvider, probeConfig, tagProvider));
  }
}
