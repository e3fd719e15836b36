/*
 * Produces an EventConfigurationDisplayHandler from a ContextProvider. get reads the provider and
 * passes the value to the static provide method, which asks EventModule.INSTANCE for the handler
 * and throws instead of returning null. A fresh handler is requested on each get.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.events.ui.fragment.EventConfigurationDisplayHandler;

public final class EventModule_ProvideEventConfigurationDisplayHandlerFactory implements Factory<EventConfigurationDisplayHandler> {
  private final Provider<ContextProvider> contextProvider;

  private EventModule_ProvideEventConfigurationDisplayHandlerFactory(
      Provider<ContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EventConfigurationDisplayHandler get() {
    return provideEventConfigurationDisplayHandler(contextProvider.get());
  }

  public static EventModule_ProvideEventConfigurationDisplayHandlerFactory create(
      Provider<ContextProvider> contextProvider) {
    return new EventModule_ProvideEventConfigurationDisplayHandlerFactory(contextProvider);
  }

  /**
   * Usable directly when a ContextProvider is already in hand, skipping the provider lookup that
   * get goes through.
   */
  public static EventConfigurationDisplayHandler provideEventConfigurationDisplayHandler(
      ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideEventConfigurationDisplayHandler(contextProvider));
  }
}
