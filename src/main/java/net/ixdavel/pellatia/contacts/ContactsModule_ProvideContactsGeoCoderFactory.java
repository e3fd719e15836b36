/*
 * Builds a ContactsGeoCoder through ContactsModule, taking a ContactsRepository and a
 * PlaceDataSource from their two providers on each get call. get does no caching, so having one
 * geocoder per component depends on a scoping wrapper around this factory, not on this class.
 */
package net.ixdavel.pellatia.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.contacts.location.ContactsGeoCoder;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;

public final class ContactsModule_ProvideContactsGeoCoderFactory implements Factory<ContactsGeoCoder> {
  private final ContactsModule module;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<PlaceDataSource> autoCompletePlaceProvider;

  public ContactsModule_ProvideContactsGeoCoderFactory(ContactsModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    this.module = module;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.autoCompletePlaceProvider = autoCompletePlaceProvider;
  }

  @Override
  public ContactsGeoCoder get() {
    // Arguments are resolved left to right, repository before place data source, in the order the
    // module method takes them.
    return provideContactsGeoCoder(module, contactsRepositoryProvider.get(), autoCompletePlaceProvider.get());
  }

  public static ContactsModule_ProvideContactsGeoCoderFactory create(ContactsModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    return new ContactsModule_ProvideContactsGeoCoderFactory(module, contactsRepositoryProvider, autoCompletePlaceProvider);
  }

  public static ContactsGeoCoder provideContactsGeoCoder(ContactsModule module,
      ContactsRepository contactsRepository, PlaceDataSource autoCompletePlace) {
    // If the module method returned null, the NullPointerException would be raised at this binding
    // instead of later in code that uses the geocoder.
    return Preconditions.checkNotNullFromProvides(module.provideContactsGeoCoder(contactsRepository, autoCompletePlace));
  }
}
