/*
 * Supplies the CalendarProvider by resolving a ContentResolver, a CalendarEventParser and a
 * CalendarAccessHandler and passing them to CalendarModule.provideCalendarEventProvider, which
 * builds a GoogleCalendarProvider from them. get() goes through the static method, so the null
 * check sits in one place for both paths.
 */
package net.ixdavel.pellatia.calendar;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.calendar.provider.CalendarProvider;
import net.ixdavel.pellatia.calendar.provider.parser.CalendarEventParser;

public final class CalendarModule_ProvideCalendarEventProviderFactory implements Factory<CalendarProvider> {
  private final CalendarModule module;

  /**
   * Yields the resolver that the module derives from the Android Context.
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CalendarEventParser> calendarEventParserProvider;

  /**
   * Yields the access handler that the data source shares with the repository and the growl
   * provider under singleton scoping.
   */
  private final Provider<CalendarAccessHandler> calendarAccessHandlerProvider;

  public CalendarModule_ProvideCalendarEventProviderFactory(CalendarModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CalendarEventParser> calendarEventParserProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    this.module = module;
    this.contentResolverProvider = contentResolverProvider;
    this.calendarEventParserProvider = calendarEventParserProvider;
    this.calendarAccessHandlerProvider = calendarAccessHandlerProvider;
  }

  /**
   * Resolves resolver, parser and access handler in that order on every call and caches nothing
   * itself.
   */
  @Override
  public CalendarProvider get() {
    return provideCalendarEventProvider(module, contentResolverProvider.get(), calendarEventParserProvider.get(), calendarAccessHandlerProvider.get());
  }

  public static CalendarModule_ProvideCalendarEventProviderFactory create(CalendarModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CalendarEventParser> calendarEventParserProvider,
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider) {
    return new CalendarModule_ProvideCalendarEventProviderFactory(module, contentResolverProvider, calendarEventParserProvider, calendarAccessHandlerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so the repository is never
   * built on a null data source.
   */
  public static CalendarProvider provideCalendarEventProvider(CalendarModule instance,
      ContentResolver contentResolver, CalendarEventParser calendarEventParser,
      CalendarAccessHandler calendarAccessHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventProvider(contentResolver, calendarEventParser, calendarAccessHandler));
  }
}
