/*
 * Supplies CalendarSearchEntryProvider by resolving the repository, a UiGeoCoder and a
 * ContextProvider and passing them to CalendarModule.provideCalendarSearchEntryProvider. The
 * module reorders them when it calls the constructor. A null result is rejected.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder;

public final class CalendarModule_ProvideCalendarSearchEntryProviderFactory implements Factory<CalendarSearchEntryProvider> {
  private final CalendarModule module;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<UiGeoCoder> uiGeoCoderProvider;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Parameters follow the module method's order (repository, geocoder, context), not the order the
   * module uses for CalendarSearchEntryProvider's constructor.
   */
  public CalendarModule_ProvideCalendarSearchEntryProviderFactory(CalendarModule module,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<UiGeoCoder> uiGeoCoderProvider, Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.uiGeoCoderProvider = uiGeoCoderProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves repository, geocoder and context in that order on every call. The repository request
   * may build the whole data chain down to the ContentResolver.
   */
  @Override
  public CalendarSearchEntryProvider get() {
    return provideCalendarSearchEntryProvider(module, calendarRepositoryProvider.get(), uiGeoCoderProvider.get(), contextProvider.get());
  }

  public static CalendarModule_ProvideCalendarSearchEntryProviderFactory create(
      CalendarModule module, Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<UiGeoCoder> uiGeoCoderProvider, Provider<ContextProvider> contextProvider) {
    return new CalendarModule_ProvideCalendarSearchEntryProviderFactory(module, calendarRepositoryProvider, uiGeoCoderProvider, contextProvider);
  }

  /**
   * Static path used by get(). checkNotNullFromProvides throws NullPointerException if the module
   * returns null.
   */
  public static CalendarSearchEntryProvider provideCalendarSearchEntryProvider(CalendarModule instance,
      CalendarRepository calendarRepository, UiGeoCoder uiGeoCoder, ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarSearchEntryProvider(calendarRepository, uiGeoCoder, contextProvider));
  }
}
