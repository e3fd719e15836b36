/*
 * Supplies the ViewHolderProvider binding by resolving an ImageProvider and passing it to the
 * module's provideViewHolderProvider. A null result is rejected, and the static method serves
 * callers that already hold an ImageProvider.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure.ViewHolderProvider;

public final class EventDestinationReachedModule_ProvideViewHolderProviderFactory implements Factory<ViewHolderProvider> {
  private final EventDestinationReachedModule module;

  private final Provider<ImageProvider> imageProvider;

  public EventDestinationReachedModule_ProvideViewHolderProviderFactory(
      EventDestinationReachedModule module, Provider<ImageProvider> imageProvider) {
    this.module = module;
    this.imageProvider = imageProvider;
  }

  /**
   * Fetches the ImageProvider on each call, so every request goes through the module again with
   * whatever instance the provider returns at that moment.
   */
  @Override
  public ViewHolderProvider get() {
    return provideViewHolderProvider(module, imageProvider.get());
  }

  public static EventDestinationReachedModule_ProvideViewHolderProviderFactory create(
      EventDestinationReachedModule module, Provider<ImageProvider> imageProvider) {
    return new EventDestinationReachedModule_ProvideViewHolderProviderFactory(module, imageProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static ViewHolderProvider provideViewHolderProvider(
      EventDestinationReachedModule module, ImageProvider imageProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewHolderProvider(imageProvider));
  }
}
