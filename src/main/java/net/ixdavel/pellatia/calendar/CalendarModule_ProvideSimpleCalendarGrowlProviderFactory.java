/*
 * Supplies the CalendarGrowlProvider by resolving five dependencies and passing them to
 * CalendarModule.provideSimpleCalendarGrowlProvider. That module method does more than construct
 * an object: it registers the new provider as a selection-change listener on the repository it is
 * given. Each call through get() or the static method therefore adds a listener to the repository
 * it receives. A null result is rejected with NullPointerException.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.calendar.growl.CalendarGrowlProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;

public final class CalendarModule_ProvideSimpleCalendarGrowlProviderFactory implements Factory<CalendarGrowlProvider> {
  private final CalendarModule module;

  /**
   * Holds the provider of the dialog handler. The module builds that handler from the calendar
   * repository, so resolving it can pull the repository as well.
   */
  private final Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Holds the provider of the repository that gets the new growl provider as a listener. Under
   * singleton scoping it is the same repository the dialog handler uses.
   */
  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<CalendarAccessHandler> calendarAccessHandlerProvider;

  public CalendarModule_ProvideSimpleCalendarGrowlProviderFactory(CalendarModule module,
      Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    this.module = module;
    this.calendarSelectionDialogHandlerProvider = calendarSelectionDialogHandlerProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.contextProvider = contextProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.calendarAccessHandlerProvider = calendarAccessHandlerProvider;
  }

  /**
   * Resolves dependencies in parameter order, with the dialog handler first. The repository can be
   * requested twice per call, once for the dialog handler and once here; only scoping makes both
   * requests yield one instance.
   */
  @Override
  public CalendarGrowlProvider get() {
    return provideSimpleCalendarGrowlProvider(module, calendarSelectionDialogHandlerProvider.get(), growlRepositoryProvider.get(), contextProvider.get(), calendarRepositoryProvider.get(), calendarAccessHandlerProvider.get());
  }

  public static CalendarModule_ProvideSimpleCalendarGrowlProviderFactory create(
      CalendarModule module,
      Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    return new CalendarModule_ProvideSimpleCalendarGrowlProviderFactory(module, calendarSelectionDialogHandlerProvider, growlRepositoryProvider, contextProvider, calendarRepositoryProvider, calendarAccessHandlerProvider);
  }

  /**
   * Static path used by get(). Calling it twice with one repository builds two
   * SimpleCalendarGrowlProvider objects and registers both as listeners on that repository.
   */
  public static CalendarGrowlProvider provideSimpleCalendarGrowlProvider(CalendarModule instance,
      CalendarSelectionDialogHandler calendarSelectionDialogHandler,
      GrowlRepository growlRepository, ContextProvider contextProvider,
      CalendarRepository calendarRepository, CalendarAccessHandler calendarAccessHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSimpleCalendarGrowlProvider(calendarSelectionDialogHandler, growlRepository, contextProvider, calendarRepository, calendarAccessHandler));
  }
}
