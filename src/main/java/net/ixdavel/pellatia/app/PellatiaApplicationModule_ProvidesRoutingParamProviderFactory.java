/*
 * Builds the list of RoutingParamProvider objects for the dependency graph by passing an
 * EventRoutingParamProvider and a DirectionRoutingParamProvider to PellatiaApplicationModule. The
 * instance method get fetches both inputs from providers and forwards them to the static
 * providesRoutingParamProvider, which can also be called directly with ready instances; create is
 * a static route to the constructor.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider;

public final class PellatiaApplicationModule_ProvidesRoutingParamProviderFactory implements Factory<List<RoutingParamProvider>> {
  private final PellatiaApplicationModule module;

  private final Provider<EventRoutingParamProvider> eventRoutingParamProvider;

  private final Provider<DirectionRoutingParamProvider> directionRoutingParamProvider;

  public PellatiaApplicationModule_ProvidesRoutingParamProviderFactory(PellatiaApplicationModule module,
      Provider<EventRoutingParamProvider> eventRoutingParamProvider,
      Provider<DirectionRoutingParamProvider> directionRoutingParamProvider) {
    this.module = module;
    this.eventRoutingParamProvider = eventRoutingParamProvider;
    this.directionRoutingParamProvider = directionRoutingParamProvider;
  }

  @Override
  public List<RoutingParamProvider> get() {
    // The event provider is resolved before the direction provider, following argument order; both
    // are fetched and the module method runs on every call unless a scope around this factory
    // memoizes it.
    return providesRoutingParamProvider(module, eventRoutingParamProvider.get(), directionRoutingParamProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesRoutingParamProviderFactory create(
      PellatiaApplicationModule module,
      Provider<EventRoutingParamProvider> eventRoutingParamProvider,
      Provider<DirectionRoutingParamProvider> directionRoutingParamProvider) {
    return new PellatiaApplicationModule_ProvidesRoutingParamProviderFactory(module, eventRoutingParamProvider, directionRoutingParamProvider);
  }

  public static List<RoutingParamProvider> providesRoutingParamProvider(PellatiaApplicationModule instance,
      EventRoutingParamProvider eventRoutingParamProvider,
      DirectionRoutingParamProvider directionRoutingParamProvider) {
    // A null from the module method fails here with a NullPointerException rather than reaching
    // the list's consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesRoutingParamProvider(eventRoutingParamProvider, directionRoutingParamProvider));
  }
}
