/*
 * Supplies the calendar event parser from CalendarModule.provideCalendarEventParser, which needs
 * no other bindings, and rejects a null result.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.calendar.provider.parser.CalendarEventParser;

public final class CalendarModule_ProvideCalendarEventParserFactory implements Factory<CalendarEventParser> {
  private final CalendarModule module;

  public CalendarModule_ProvideCalendarEventParserFactory(CalendarModule module) {
    this.module = module;
  }

  /**
   * The module builds a new SimpleCalendarEventParser on each call. Sharing one parser relies on
   * the singleton scoping around this factory.
   */
  @Override
  public CalendarEventParser get() {
    return provideCalendarEventParser(module);
  }

  public static CalendarModule_ProvideCalendarEventParserFactory create(CalendarModule module) {
    return new CalendarModule_ProvideCalendarEventParserFactory(module);
  }

  public static CalendarEventParser provideCalendarEventParser(CalendarModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventParser());
  }
}
