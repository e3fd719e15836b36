/*
 * Dagger Factory for the combined ImageProvider binding. It holds the module, the contact image
 * Provider and three Provider<ImageProvider> fields. On get() it resolves all four and passes them
 * to the module's provideImageProvider, whose result is null-checked.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.contacts.media.ContactImageProvider;

public final class PellatiaApplicationModule_ProvideImageProviderFactory implements Factory<ImageProvider> {
  private final PellatiaApplicationModule module;

  private final Provider<ContactImageProvider> contactImageProvider;

  /**
   * The three Provider<ImageProvider> fields have the same type, so only their constructor
   * position ties each one to the backend, local storage or event parameter. Swapping two of them
   * would still compile but would mix up the image sources.
   */
  private final Provider<ImageProvider> bbfImageProvider;

  private final Provider<ImageProvider> localStorageImageProvider;

  private final Provider<ImageProvider> eventImageProvider;

  public PellatiaApplicationModule_ProvideImageProviderFactory(PellatiaApplicationModule module,
      Provider<ContactImageProvider> contactImageProvider, Provider<ImageProvider> bbfImageProvider,
      Provider<ImageProvider> localStorageImageProvider,
      Provider<ImageProvider> eventImageProvider) {
    this.module = module;
    this.contactImageProvider = contactImageProvider;
    this.bbfImageProvider = bbfImageProvider;
    this.localStorageImageProvider = localStorageImageProvider;
    this.eventImageProvider = eventImageProvider;
  }

  @Override
  public ImageProvider get() {
    // Arguments follow the module method's parameter order (contact, backend, local storage,
    // event). The module then rearranges them before building the CombinedImageProvider.
    return provideImageProvider(module, contactImageProvider.get(), bbfImageProvider.get(), localStorageImageProvider.get(), eventImageProvider.get());
  }

  public static PellatiaApplicationModule_ProvideImageProviderFactory create(
      PellatiaApplicationModule module, Provider<ContactImageProvider> contactImageProvider,
      Provider<ImageProvider> bbfImageProvider, Provider<ImageProvider> localStorageImageProvider,
      Provider<ImageProvider> eventImageProvider) {
    return new PellatiaApplicationModule_ProvideImageProviderFactory(module, contactImageProvider, bbfImageProvider, localStorageImageProvider, eventImageProvider);
  }

  public static ImageProvider provideImageProvider(PellatiaApplicationModule instance,
      ContactImageProvider contactImageProvider, ImageProvider bbfImageProvider,
      ImageProvider localStorageImageProvider, ImageProvider eventImageProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageProvider(contactImageProvider, bbfImageProvider, localStorageImageProvider, eventImageProvider));
  }
}
