/*
 * Supplies the CalendarRepository by handing a CalendarProvider and a CalendarAccessHandler to
 * CalendarModule.provideCalendarRepository and checking the result for null.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.calendar.provider.CalendarProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;

public final class CalendarModule_ProvideCalendarRepositoryFactory implements Factory<CalendarRepository> {
  private final CalendarModule module;

  /**
   * Holds the provider of the CalendarProvider data source that the repository is built on.
   */
  private final Provider<CalendarProvider> calendarEventProvider;

  private final Provider<CalendarAccessHandler> calendarAccessHandlerProvider;

  public CalendarModule_ProvideCalendarRepositoryFactory(CalendarModule module,
      Provider<CalendarProvider> calendarEventProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    this.module = module;
    this.calendarEventProvider = calendarEventProvider;
    this.calendarAccessHandlerProvider = calendarAccessHandlerProvider;
  }

  /**
   * Asks for the data source before the access handler. Resolving the data source can in turn
   * build the ContentResolver and the parser.
   */
  @Override
  public CalendarRepository get() {
    return provideCalendarRepository(module, calendarEventProvider.get(), calendarAccessHandlerProvider.get());
  }

  public static CalendarModule_ProvideCalendarRepositoryFactory create(CalendarModule module,
      Provider<CalendarProvider> calendarEventProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    return new CalendarModule_ProvideCalendarRepositoryFactory(module, calendarEventProvider, calendarAccessHandlerProvider);
  }

  /**
   * A null repository raises NullPointerException here, before it can reach the search entries,
   * the dialog handler or the growl provider that take it.
   */
  public static CalendarRepository provideCalendarRepository(CalendarModule instance,
      CalendarProvider calendarProvider, CalendarAccessHandler calendarAccessHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarRepository(calendarProvider, calendarAccessHandler));
  }
}
