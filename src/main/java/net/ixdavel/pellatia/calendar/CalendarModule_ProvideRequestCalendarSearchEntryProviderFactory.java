/*
 * Supplies CalendarPermissionSearchEntryProvider by resolving a ContextProvider and the calendar
 * repository and passing them to CalendarModule.provideRequestCalendarSearchEntryProvider. get()
 * and the static method share one null check.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarPermissionSearchEntryProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class CalendarModule_ProvideRequestCalendarSearchEntryProviderFactory implements Factory<CalendarPermissionSearchEntryProvider> {
  private final CalendarModule module;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Holds the provider of the repository. Under singleton scoping this is the same repository the
   * other calendar search entries read.
   */
  private final Provider<CalendarRepository> calendarRepositoryProvider;

  public CalendarModule_ProvideRequestCalendarSearchEntryProviderFactory(CalendarModule module,
      Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
  }

  /**
   * Resolves context first and then the repository on every call, and stores nothing between
   * calls.
   */
  @Override
  public CalendarPermissionSearchEntryProvider get() {
    return provideRequestCalendarSearchEntryProvider(module, contextProvider.get(), calendarRepositoryProvider.get());
  }

  public static CalendarModule_ProvideRequestCalendarSearchEntryProviderFactory create(
      CalendarModule module, Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    return new CalendarModule_ProvideRequestCalendarSearchEntryProviderFactory(module, contextProvider, calendarRepositoryProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so callers never receive a null
   * search-entry provider.
   */
  public static CalendarPermissionSearchEntryProvider provideRequestCalendarSearchEntryProvider(
      CalendarModule instance, ContextProvider contextProvider,
      CalendarRepository calendarRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestCalendarSearchEntryProvider(contextProvider, calendarRepository));
  }
}
