/*
 * Builds the EventDestinationReachedAdapter for Dagger from an Android Context and a
 * ViewHolderProvider, both resolved from providers, through the module's
 * provideEventDestinationReachedDialogAdapter. The static provide method does the same work for
 * callers that already hold both objects.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure.ViewHolderProvider;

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

  /**
   * Resolves the Context before the ViewHolderProvider on every call and keeps no adapter, so each
   * request yields whatever the module builds from fresh provider results.
   */
  @Override
  public EventDestinationReachedAdapter get() {
    return provideEventDestinationReachedDialogAdapter(module, contextProvider.get(), viewHolderProvider.get());
  }

  public static EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory create(
      EventDestinationReachedModule module, Provider<Context> contextProvider,
      Provider<ViewHolderProvider> viewHolderProvider) {
    return new EventDestinationReachedModule_ProvideEventDestinationReachedDialogAdapterFactory(module, contextProvider, viewHolderProvider);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides if the module method returns null.
   */
  public static EventDestinationReachedAdapter provideEventDestinationReachedDialogAdapter(
      EventDestinationReachedModule module, Context context,
      ViewHolderProvider viewHolderProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideEventDestinationReachedDialogAdapter(context, viewHolderProvider));
  }
}
