/*
 * Supplies the ContentResolver for the calendar graph by asking CalendarModule for the resolver of
 * the injected Android Context, and checks the result for null.
 */
package net.ixdavel.pellatia.calendar;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideContentProviderFactory implements Factory<ContentResolver> {
  private final CalendarModule module;

  private final Provider<Context> contextProvider;

  public CalendarModule_ProvideContentProviderFactory(CalendarModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Context.getContentResolver is reached through the module on every request. Any caching comes
   * from how this factory is wrapped.
   */
  @Override
  public ContentResolver get() {
    return provideContentProvider(module, contextProvider.get());
  }

  public static CalendarModule_ProvideContentProviderFactory create(CalendarModule module,
      Provider<Context> contextProvider) {
    return new CalendarModule_ProvideContentProviderFactory(module, contextProvider);
  }

  /**
   * A null resolver raises NullPointerException here instead of reaching GoogleCalendarProvider.
   */
  public static ContentResolver provideContentProvider(CalendarModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentProvider(context));
  }
}
