/*
 * Adapts TelemetryModule.provideNavigationTelemetryHandler to Dagger's Factory interface. It holds
 * providers for the controller and the navigation SDK, resolves both on each get, and delegates to
 * the module method, rejecting a null result. The factory caches nothing, so every get creates a
 * new handler and adds it as a listener again.
 */
package net.ixdavel.pellatia.feature.telemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.telemetry.infrastructure.TelemetryController;

public final class TelemetryModule_ProvideNavigationTelemetryHandlerFactory implements Factory<NavigationTelemetryHandler> {
  private final TelemetryModule module;

  private final Provider<TelemetryController> telemetryControllerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public TelemetryModule_ProvideNavigationTelemetryHandlerFactory(TelemetryModule module,
      Provider<TelemetryController> telemetryControllerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.telemetryControllerProvider = telemetryControllerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationTelemetryHandler get() {
    // Both providers are resolved on every call, in parameter order.
    return provideNavigationTelemetryHandler(module, telemetryControllerProvider.get(), navigationSdkProvider.get());
  }

  public static TelemetryModule_ProvideNavigationTelemetryHandlerFactory create(
      TelemetryModule module, Provider<TelemetryController> telemetryControllerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new TelemetryModule_ProvideNavigationTelemetryHandlerFactory(module, telemetryControllerProvider, navigationSdkProvider);
  }

  public static NavigationTelemetryHandler provideNavigationTelemetryHandler(TelemetryModule instance,
      TelemetryController telemetryController, NavigationSdk navigationSdk) {
    // A null from the module method throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationTelemetryHandler(telemetryController, navigationSdk));
  }
}
