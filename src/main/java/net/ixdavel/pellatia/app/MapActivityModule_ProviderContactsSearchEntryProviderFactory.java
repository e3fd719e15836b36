/*
 * Supplies a ContactsSearchEntryProvider to the injection graph by forwarding to
 * MapActivityModule.providerContactsSearchEntryProvider. Four Providers (context, contacts
 * repository, geocoder, location repository) are stored at construction and are resolved only when
 * get() runs. The static helper then invokes the module and checks that the result is not null.
 * Each get() repeats the whole call with no caching.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.search.ContactsSearchEntryProvider;

public final class MapActivityModule_ProviderContactsSearchEntryProviderFactory implements Factory<ContactsSearchEntryProvider> {
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<UiGeoCoder> uiGeoCoderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public MapActivityModule_ProviderContactsSearchEntryProviderFactory(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<UiGeoCoder> uiGeoCoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.uiGeoCoderProvider = uiGeoCoderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ContactsSearchEntryProvider get() {
    // Arguments are resolved in declaration order; if any Provider throws, later Providers and the
    // module method are never reached.
    return providerContactsSearchEntryProvider(
        module,
        contextProvider.get(),
        contactsRepositoryProvider.get(),
        uiGeoCoderProvider.get(),
        locationRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments; no argument is validated here,
   * so a null Provider only surfaces when get() calls it.
   */
  public static MapActivityModule_ProviderContactsSearchEntryProviderFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<UiGeoCoder> uiGeoCoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new MapActivityModule_ProviderContactsSearchEntryProviderFactory(module, contextProvider, contactsRepositoryProvider, uiGeoCoderProvider, locationRepositoryProvider);
  }

  public static ContactsSearchEntryProvider providerContactsSearchEntryProvider(
      MapActivityModule instance, ContextProvider contextProvider,
      ContactsRepository contactsRepository, UiGeoCoder uiGeoCoder,
      LocationRepository locationRepository) {
    // Public and static so the module method can be called with already-resolved dependencies,
    // bypassing the stored Providers, while still enforcing the non-null result rule.
    return Preconditions.checkNotNullFromProvides(instance.providerContactsSearchEntryProvider(contextProvider, contactsRepository, uiGeoCoder, locationRepository));
  }
}
