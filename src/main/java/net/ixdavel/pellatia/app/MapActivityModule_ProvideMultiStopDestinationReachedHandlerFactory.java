/*
 * Supplies a MultiStopDestinationReachedHandler by resolving a ContextProvider and a NavigationSdk
 * and passing both to MapActivityModule.provideMultiStopDestinationReachedHandler. The providers
 * stay unresolved until get(), which asks for the context first and the SDK second on every call.
 * Nothing is cached here, so each get() calls the module method again.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.navigation.destination.MultiStopDestinationReachedHandler;

public final class MapActivityModule_ProvideMultiStopDestinationReachedHandlerFactory implements Factory<MultiStopDestinationReachedHandler> {
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public MapActivityModule_ProvideMultiStopDestinationReachedHandlerFactory(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * If the context provider throws, the NavigationSdk provider is never asked and no handler is
   * produced.
   */
  @Override
  public MultiStopDestinationReachedHandler get() {
    return provideMultiStopDestinationReachedHandler(module, contextProvider.get(), navigationSdkProvider.get());
  }

  public static MapActivityModule_ProvideMultiStopDestinationReachedHandlerFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new MapActivityModule_ProvideMultiStopDestinationReachedHandlerFactory(module, contextProvider, navigationSdkProvider);
  }

  /**
   * Static path for callers that already hold both instances. The module's result must be
   * non-null, or checkNotNullFromProvides throws NullPointerException.
   */
  public static MultiStopDestinationReachedHandler provideMultiStopDestinationReachedHandler(
      MapActivityModule instance, ContextProvider contextProvider, NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideMultiStopDestinationReachedHandler(contextProvider, navigationSdk));
  }
}
