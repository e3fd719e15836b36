/*
 * Creates a RatingStatisticsHandler by giving a ContextProvider and the NavigationSdk to
 * MapActivityModule.provideRatingStatisticsHandler. Both dependencies are looked up through their
 * Provider fields at each get(), never at construction. The module is called again on every
 * request, and a null result is rejected.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.navigation.statistics.RatingStatisticsHandler;

public final class MapActivityModule_ProvideRatingStatisticsHandlerFactory implements Factory<RatingStatisticsHandler> {
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public MapActivityModule_ProvideRatingStatisticsHandlerFactory(MapActivityModule module,
      Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * contextProvider is resolved before navigationSdkProvider. If the first lookup throws, the
   * module method is never reached.
   */
  @Override
  public RatingStatisticsHandler get() {
    return provideRatingStatisticsHandler(module, contextProvider.get(), navigationSdkProvider.get());
  }

  public static MapActivityModule_ProvideRatingStatisticsHandlerFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new MapActivityModule_ProvideRatingStatisticsHandlerFactory(module, contextProvider, navigationSdkProvider);
  }

  /**
   * Direct route for callers that already hold both instances. It is the same code path get()
   * uses.
   */
  public static RatingStatisticsHandler provideRatingStatisticsHandler(MapActivityModule module,
      ContextProvider contextProvider, NavigationSdk navigationSdk) {
    // NullPointerException if the module returns null; otherwise the handler is returned as is.
    return Preconditions.checkNotNullFromProvides(module.provideRatingStatisticsHandler(contextProvider, navigationSdk));
  }
}
