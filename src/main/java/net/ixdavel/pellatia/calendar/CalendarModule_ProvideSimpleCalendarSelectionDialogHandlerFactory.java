/*
 * Builds a CalendarSelectionDialogHandler for dependency injection by taking a ContextProvider and
 * a CalendarRepository from their providers and handing both to CalendarModule. The instance get()
 * path and the static provide method follow one route: get() resolves each provider afresh on
 * every call, context first and then repository, and passes the results on. The static method
 * calls the module and runs the result through Dagger's Preconditions, so a module that returns
 * null shows up as an exception here rather than as a null handler.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class CalendarModule_ProvideSimpleCalendarSelectionDialogHandlerFactory implements Factory<
    CalendarSelectionDialogHandler> {
  private final CalendarModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  public CalendarModule_ProvideSimpleCalendarSelectionDialogHandlerFactory(
      CalendarModule module, Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
  }

  @Override
  public CalendarSelectionDialogHandler get() {
    return provideSimpleCalendarSelectionDialogHandler(module, contextProvider.get(), calendarRepositoryProvider.get());
  }

  public static CalendarModule_ProvideSimpleCalendarSelectionDialogHandlerFactory create(
      CalendarModule module, Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    return new CalendarModule_ProvideSimpleCalendarSelectionDialogHandlerFactory(module, contextProvider, calendarRepositoryProvider);
  }

  public static CalendarSelectionDialogHandler provideSimpleCalendarSelectionDialogHandler(
      CalendarModule instance, ContextProvider contextProvider,
      CalendarRepository calendarRepository) {
    // Throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSimpleCalendarSelectionDialogHandler(contextProvider, calendarRepository));
  }
}
