/*
 * Supplies CalendarRoutableProcessor by passing the navigation SDK and the preview handler to
 * CalendarModule.provideCalendarRoutableProcessor and rejecting a null result.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;

public final class CalendarModule_ProvideCalendarRoutableProcessorFactory implements Factory<CalendarRoutableProcessor> {
  private final CalendarModule module;

  /**
   * Holds the providers for the two dependencies; neither comes from the calendar bindings.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<PreviewHandler> previewHandlerProvider;

  public CalendarModule_ProvideCalendarRoutableProcessorFactory(CalendarModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.previewHandlerProvider = previewHandlerProvider;
  }

  /**
   * Resolves the SDK first and then the preview handler on each call. No calendar repository or
   * access handler is involved, so building this never touches calendar data.
   */
  @Override
  public CalendarRoutableProcessor get() {
    return provideCalendarRoutableProcessor(module, navigationSdkProvider.get(), previewHandlerProvider.get());
  }

  public static CalendarModule_ProvideCalendarRoutableProcessorFactory create(CalendarModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    return new CalendarModule_ProvideCalendarRoutableProcessorFactory(module, navigationSdkProvider, previewHandlerProvider);
  }

  /**
   * Static path shared with get(). A null processor from the module fails here with
   * NullPointerException.
   */
  public static CalendarRoutableProcessor provideCalendarRoutableProcessor(CalendarModule instance,
      NavigationSdk navigationSdk, PreviewHandler previewHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarRoutableProcessor(navigationSdk, previewHandler));
  }
}
