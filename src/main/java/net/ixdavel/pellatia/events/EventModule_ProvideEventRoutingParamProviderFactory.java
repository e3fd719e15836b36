/*
 * Supplies an EventRoutingParamProvider to Dagger by calling
 * EventModule.provideEventRoutingParamProvider. That method takes no arguments, so get() needs
 * only the stored module.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.events.navigation.EventRoutingParamProvider;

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

  public static EventRoutingParamProvider provideEventRoutingParamProvider(EventModule instance) {
    // A null return from the module is turned into a NullPointerException here rather than being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEventRoutingParamProvider());
  }
}
