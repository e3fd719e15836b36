/*
 * Supplies a ContactsAdapter from ContactsModule.providesContactsListAdapter. It gives the module
 * an ImageProvider resolved from the stored provider and null-checks what the module returns.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;

public final class ContactsModule_ProvidesContactsListAdapterFactory implements Factory<ContactsAdapter> {
  private final ContactsModule module;

  private final Provider<ImageProvider> imageProvider;

  public ContactsModule_ProvidesContactsListAdapterFactory(ContactsModule module,
      Provider<ImageProvider> imageProvider) {
    this.module = module;
    this.imageProvider = imageProvider;
  }

  @Override
  public ContactsAdapter get() {
    // The ImageProvider is fetched per call and the module is called each time, so this class
    // keeps no shared adapter.
    return providesContactsListAdapter(module, imageProvider.get());
  }

  public static ContactsModule_ProvidesContactsListAdapterFactory create(ContactsModule module,
      Provider<ImageProvider> imageProvider) {
    return new ContactsModule_ProvidesContactsListAdapterFactory(module, imageProvider);
  }

  public static ContactsAdapter providesContactsListAdapter(ContactsModule module,
      ImageProvider imageProvider) {
    // Rejects a null adapter with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesContactsListAdapter(imageProvider));
  }
}
