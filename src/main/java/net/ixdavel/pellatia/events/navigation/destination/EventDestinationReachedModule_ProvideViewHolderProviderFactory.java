/*
 * Factory for ViewHolderProvider that resolves an ImageProvider from its Provider on each get()
 * and hands it to the module's provideViewHolderProvider. It rejects a null result through
 * Preconditions.checkNotNullFromProvides, and create mirrors the constructor.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.events.navigation.destination.infrastructure.ViewHolderProvider;

public final class EventDestinationReachedModule_ProvideViewHolderProviderFactory implements Factory<ViewHolderProvider> {
  private final EventDestinationReachedModule module;

  private final Provider<ImageProvider> imageProvider;

  public EventDestinationReachedModule_ProvideViewHolderProviderFactory(
      EventDestinationReachedModule module, Provider<ImageProvider> imageProvider) {
    this.module = module;
    this.imageProvider = imageProvider;
  }

  @Override
  public ViewHolderProvider get() {
    // A new ViewHolderProvider is built on each call, because this class keeps no instance.
    return provideViewHolderProvider(module, imageProvider.get());
  }

  public static EventDestinationReachedModule_ProvideViewHolderProviderFactory create(
      EventDestinationReachedModule module, Provider<ImageProvider> imageProvider) {
    return new EventDestinationReachedModule_ProvideViewHolderProviderFactory(module, imageProvider);
  }

  public static ViewHolderProvider provideViewHolderProvider(
      EventDestinationReachedModule instance, ImageProvider imageProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewHolderProvider(imageProvider));
  }
}
