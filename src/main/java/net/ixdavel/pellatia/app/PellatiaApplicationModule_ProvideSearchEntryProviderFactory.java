/*
 * Assembles the list of SearchEntryProvider instances by fetching place, calendar, contacts and
 * event search entry providers and handing all four to the module. The module decides what the
 * list holds and in which order. get() and the static provideSearchEntryProvider follow the same
 * path; get() just resolves the four Providers first. Each get() asks every Provider again and
 * builds a new list through the module.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.feature.events.EventSearchEntryProvider;
import net.ixdavel.pellatia.search.ContactsSearchEntryProvider;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;

public final class PellatiaApplicationModule_ProvideSearchEntryProviderFactory implements Factory<List<SearchEntryProvider>> {
  private final PellatiaApplicationModule module;

  private final Provider<PlaceSearchEntryProvider> placeSearchEntryProvider;

  private final Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider;

  private final Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider;

  private final Provider<EventSearchEntryProvider> eventSearchEntryProvider;

  public PellatiaApplicationModule_ProvideSearchEntryProviderFactory(PellatiaApplicationModule module,
      Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
      Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider,
      Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider,
      Provider<EventSearchEntryProvider> eventSearchEntryProvider) {
    this.module = module;
    this.placeSearchEntryProvider = placeSearchEntryProvider;
    this.calendarSearchEntryProvider = calendarSearchEntryProvider;
    this.contactsSearchEntryProvider = contactsSearchEntryProvider;
    this.eventSearchEntryProvider = eventSearchEntryProvider;
  }

  @Override
  public List<SearchEntryProvider> get() {
    // The four Providers are asked in argument order: place, calendar, contacts, then events. If
    // any one of them throws, the later ones are not asked and the module is never called.
    return provideSearchEntryProvider(module, placeSearchEntryProvider.get(), calendarSearchEntryProvider.get(), contactsSearchEntryProvider.get(), eventSearchEntryProvider.get());
  }

  public static PellatiaApplicationModule_ProvideSearchEntryProviderFactory create(
      PellatiaApplicationModule module,
      Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
      Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider,
      Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider,
      Provider<EventSearchEntryProvider> eventSearchEntryProvider) {
    // Only the four Providers are stored here; resolving them is deferred to get().
    return new PellatiaApplicationModule_ProvideSearchEntryProviderFactory(module, placeSearchEntryProvider, calendarSearchEntryProvider, contactsSearchEntryProvider, eventSearchEntryProvider);
  }

  /**
   * Lets code that already holds the four concrete providers build the list without going through
   * Provider wrappers.
   */
  public static List<SearchEntryProvider> provideSearchEntryProvider(PellatiaApplicationModule module,
      PlaceSearchEntryProvider placeSearchEntryProvider,
      CalendarSearchEntryProvider calendarSearchEntryProvider,
      ContactsSearchEntryProvider contactsSearchEntryProvider,
      EventSearchEntryProvider eventSearchEntryProvider) {
    // The null check covers only the List itself. An empty list, or one with null entries, is
    // returned exactly as the module built it.
    return Preconditions.checkNotNullFromProvides(module.provideSearchEntryProvider(placeSearchEntryProvider, calendarSearchEntryProvider, contactsSearchEntryProvider, eventSearchEntryProvider));
  }
}
