/*
 * Factory that builds the stop growl handler. It pulls a context provider, a growl repository and
 * a navigation event handler from their Providers and passes them to the module method. The
 * instance get() and the static helper take the same path, so a null from the module is rejected
 * the same way on both routes.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.ESlotStopGrowlHandler;

public final class ESlotModule_ProvideESlotDestinationGrowlHandlerFactory implements Factory<ESlotStopGrowlHandler> {
  private final ESlotModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public ESlotModule_ProvideESlotDestinationGrowlHandlerFactory(ESlotModule module,
      Provider<ContextProvider> contextProvider, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public ESlotStopGrowlHandler get() {
    // Each call resolves all three Providers again, left to right, and calls the module method
    // again. get() itself caches nothing, so each call returns whatever the module method
    // produces.
    return provideESlotDestinationGrowlHandler(module, contextProvider.get(), growlRepositoryProvider.get(), navigationEventHandlerProvider.get());
  }

  public static ESlotModule_ProvideESlotDestinationGrowlHandlerFactory create(ESlotModule module,
      Provider<ContextProvider> contextProvider, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new ESlotModule_ProvideESlotDestinationGrowlHandlerFactory(module, contextProvider, growlRepositoryProvider, navigationEventHandlerProvider);
  }

  public static ESlotStopGrowlHandler provideESlotDestinationGrowlHandler(ESlotModule module,
      ContextProvider contextProvider, GrowlRepository growlRepository,
      NavigationEventHandler navigationEventHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because a
    // @Provides method without @Nullable may not yield null.
    return Preconditions.checkNotNullFromProvides(module.provideESlotDestinationGrowlHandler(contextProvider, growlRepository, navigationEventHandler));
  }
}
