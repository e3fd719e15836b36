/*
 * Factory for EventDestinationReachedAdapter that delegates to the module's
 * provideEventDestinationReachedDialogAdapter. get() resolves a Context and a ViewHolderProvider
 * from their Providers on each call and forwards them through the static provide method. That
 * method passes the module's result through Preconditions.checkNotNullFromProvides, so a null
 * adapter fails immediately. create mirrors the constructor.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.navigation.destination.infrastructure.ViewHolderProvider;

public final class EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory implements Factory<EventDestinationReachedAdapter> {
  private final EventDestinationReachedModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ViewHolderProvider> viewHolderProvider;

  public EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory(
      EventDestinationReachedModule module, Provider<Context> contextProvider,
      Provider<ViewHolderProvider> viewHolderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewHolderProvider = viewHolderProvider;
  }

  @Override
  public EventDestinationReachedAdapter get() {
    // No caching happens here, so every get() builds a new adapter from freshly resolved
    // dependencies.
    return provideEventDestinationReachedDialogAdapter(module, contextProvider.get(), viewHolderProvider.get());
  }

  public static EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory create(
      EventDestinationReachedModule module, Provider<Context> contextProvider,
      Provider<ViewHolderProvider> viewHolderProvider) {
    return new EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory(module, contextProvider, viewHolderProvider);
  }

  public static EventDestinationReachedAdapter provideEventDestinationReachedDialogAdapter(
      EventDestinationReachedModule instance, Context context,
      ViewHolderProvider viewHolderProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDestinationReachedDialogAdapter(context, viewHolderProvider));
  }
}
