/*
 * Yields the EventRoutingParamProvider from EventModule.provideEventRoutingParamProvider, which
 * takes no dependencies, so the factory holds only the module. Each get() calls the module method
 * once and null-checks its result.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider;

public final class EventModule_ProvideEventRoutingParamProviderFactory implements Factory<EventRoutingParamProvider> {
  private final EventModule module;

  public EventModule_ProvideEventRoutingParamProviderFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public EventRoutingParamProvider get() {
    return provideEventRoutingParamProvider(module);
  }

  public static EventModule_ProvideEventRoutingParamProviderFactory create(EventModule module) {
    return new EventModule_ProvideEventRoutingParamProviderFactory(module);
  }

  /**
   * A null return from the module becomes a NullPointerException here.
   */
  public static EventRoutingParamProvider provideEventRoutingParamProvider(EventModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventRoutingParamProvider());
  }
}
