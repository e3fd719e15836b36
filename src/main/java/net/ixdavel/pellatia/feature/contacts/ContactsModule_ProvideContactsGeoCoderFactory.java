/*
 * Supplies a ContactsGeoCoder built by ContactsModule.provideContactsGeoCoder from a
 * ContactsRepository and a PlaceDataSource. The instance path stores the module and two providers.
 * get() then resolves both and delegates to the static method, which callers already holding the
 * dependencies can also use directly.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.feature.contacts.location.ContactsGeoCoder;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;

public final class ContactsModule_ProvideContactsGeoCoderFactory implements Factory<ContactsGeoCoder> {
  private final ContactsModule module;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  /**
   * Feeds the PlaceDataSource argument; the field and parameter names differ from the type but
   * refer to the same dependency.
   */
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
    // The repository is resolved before the place source, and both are resolved again on every
    // call.
    return provideContactsGeoCoder(module, contactsRepositoryProvider.get(), autoCompletePlaceProvider.get());
  }

  public static ContactsModule_ProvideContactsGeoCoderFactory create(ContactsModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    return new ContactsModule_ProvideContactsGeoCoderFactory(module, contactsRepositoryProvider, autoCompletePlaceProvider);
  }

  public static ContactsGeoCoder provideContactsGeoCoder(ContactsModule module,
      ContactsRepository contactsRepository, PlaceDataSource autoCompletePlace) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideContactsGeoCoder(contactsRepository, autoCompletePlace));
  }
}
