/*
 * Assembles the List<SearchEntryProvider> that search uses, by giving nine resolved collaborators
 * to MapActivityModule.provideSearchEntryProviders. Not all of them are search entry providers
 * themselves: the NavigationSdk and the ESlotTourRepository are passed too. The module alone
 * decides which entries go into the list, in what order, and how those two are used. Each get()
 * resolves all nine providers again and asks the module for a fresh list. A null list raises an
 * exception, while an empty list passes the check unchanged.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.calendar.access.CalendarPermissionSearchEntryProvider;
import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.eslot.ESlotTourRepository;
import net.ixdavel.pellatia.feature.events.EventSearchEntryProvider;
import net.ixdavel.pellatia.search.ContactsSearchEntryProvider;
import net.ixdavel.pellatia.search.HistorySearchEntryProvider;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;

/**
 * The product is a list, not a single object, so consumers receive whatever ordering and
 * membership the module returns.
 */
public final class MapActivityModule_ProvideSearchEntryProvidersFactory implements Factory<List<SearchEntryProvider>> {
  private final MapActivityModule module;

  /**
   * Handed to the module alongside the entry providers; its role there is decided by the module.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<PlaceSearchEntryProvider> placeSearchEntryProvider;

  private final Provider<EventSearchEntryProvider> eventSearchEntryProvider;

  /**
   * Permission-related entry provider for calendars, supplied separately from the calendar entry
   * provider below.
   */
  private final Provider<CalendarPermissionSearchEntryProvider> calendarPermissionSearchEntryProvider;

  private final Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider;

  /**
   * A repository rather than an entry provider; the module receives it as a plain argument.
   */
  private final Provider<ESlotTourRepository> eSlotTourRepositoryProvider;

  private final Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider;

  /**
   * Contacts permission counterpart to contactsSearchEntryProvider, resolved independently of it.
   */
  private final Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider;

  private final Provider<HistorySearchEntryProvider> historySearchEntryProvider;

  /**
   * Only stores the module and the nine providers. Resolution is deferred to get(), so a provider
   * that fails to build only fails once a list is requested.
   */
  public MapActivityModule_ProvideSearchEntryProvidersFactory(MapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
      Provider<EventSearchEntryProvider> eventSearchEntryProvider,
      Provider<CalendarPermissionSearchEntryProvider> calendarPermissionSearchEntryProvider,
      Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider,
      Provider<ESlotTourRepository> eSlotTourRepositoryProvider,
      Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider,
      Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider,
      Provider<HistorySearchEntryProvider> historySearchEntryProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.placeSearchEntryProvider = placeSearchEntryProvider;
    this.eventSearchEntryProvider = eventSearchEntryProvider;
    this.calendarPermissionSearchEntryProvider = calendarPermissionSearchEntryProvider;
    this.calendarSearchEntryProvider = calendarSearchEntryProvider;
    this.eSlotTourRepositoryProvider = eSlotTourRepositoryProvider;
    this.contactsSearchEntryProvider = contactsSearchEntryProvider;
    this.contactsPermissionSearchEntryProvider = contactsPermissionSearchEntryProvider;
    this.historySearchEntryProvider = historySearchEntryProvider;
  }

  /**
   * All nine providers are called in argument order on every get(). A failure in any one of them
   * aborts the whole list.
   */
  @Override
  public List<SearchEntryProvider> get() {
    return provideSearchEntryProviders(module, navigationSdkProvider.get(), placeSearchEntryProvider.get(), eventSearchEntryProvider.get(), calendarPermissionSearchEntryProvider.get(), calendarSearchEntryProvider.get(), eSlotTourRepositoryProvider.get(), contactsSearchEntryProvider.get(), contactsPermissionSearchEntryProvider.get(), historySearchEntryProvider.get());
  }

  /**
   * Static factory that forwards to the constructor with identical argument order. Keep both
   * parameter lists in step if a source is added.
   */
  public static MapActivityModule_ProvideSearchEntryProvidersFactory create(MapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
      Provider<EventSearchEntryProvider> eventSearchEntryProvider,
      Provider<CalendarPermissionSearchEntryProvider> calendarPermissionSearchEntryProvider,
      Provider<CalendarSearchEntryProvider> calendarSearchEntryProvider,
      Provider<ESlotTourRepository> eSlotTourRepositoryProvider,
      Provider<ContactsSearchEntryProvider> contactsSearchEntryProvider,
      Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider,
      Provider<HistorySearchEntryProvider> historySearchEntryProvider) {
    return new MapActivityModule_ProvideSearchEntryProvidersFactory(module, navigationSdkProvider, placeSearchEntryProvider, eventSearchEntryProvider, calendarPermissionSearchEntryProvider, calendarSearchEntryProvider, eSlotTourRepositoryProvider, contactsSearchEntryProvider, contactsPermissionSearchEntryProvider, historySearchEntryProvider);
  }

  /**
   * Resolved-instance form of get(). The order of its parameters must match the module's
   * provideSearchEntryProviders signature.
   */
  public static List<SearchEntryProvider> provideSearchEntryProviders(MapActivityModule module,
      NavigationSdk navigationSdk, PlaceSearchEntryProvider placeSearchEntryProvider,
      EventSearchEntryProvider eventSearchEntryProvider,
      CalendarPermissionSearchEntryProvider calendarPermissionSearchEntryProvider,
      CalendarSearchEntryProvider calendarSearchEntryProvider,
      ESlotTourRepository eSlotTourRepository,
      ContactsSearchEntryProvider contactsSearchEntryProvider,
      ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider,
      HistorySearchEntryProvider historySearchEntryProvider) {
    // checkNotNullFromProvides only tests the list reference. An empty list or null elements
    // inside it are not checked here.
    return Preconditions.checkNotNullFromProvides(module.provideSearchEntryProviders(navigationSdk, placeSearchEntryProvider, eventSearchEntryProvider, calendarPermissionSearchEntryProvider, calendarSearchEntryProvider, eSlotTourRepository, contactsSearchEntryProvider, contactsPermissionSearchEntryProvider, historySearchEntryProvider));
  }
}
