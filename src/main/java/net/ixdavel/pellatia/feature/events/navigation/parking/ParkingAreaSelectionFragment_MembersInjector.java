/*
 * Dagger members injector that fills a ParkingAreaSelectionFragment's handler and theme-provider
 * fields from two providers.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;

public final class ParkingAreaSelectionFragment_MembersInjector implements MembersInjector<ParkingAreaSelectionFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public ParkingAreaSelectionFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.handlerProvider = handlerProvider;
    this.appThemeProvider = appThemeProvider;
  }

  public static MembersInjector<ParkingAreaSelectionFragment> create(
      Provider<Handler> handlerProvider, Provider<AppThemeProvider> appThemeProvider) {
    return new ParkingAreaSelectionFragment_MembersInjector(handlerProvider, appThemeProvider);
  }

  /**
   * Each call asks both providers again, handler first and then the theme provider; whether
   * instances are shared depends on how they are bound.
   */
  @Override
  public void injectMembers(ParkingAreaSelectionFragment instance) {
    injectHandler(instance, handlerProvider.get());
    injectAppThemeProvider(instance, appThemeProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's handler field must stay non-private and visible
   * from this package; the same holds for appThemeProvider below.
   */
  public static void injectHandler(ParkingAreaSelectionFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectAppThemeProvider(ParkingAreaSelectionFragment instance,
      AppThemeProvider appThemeProvider) {
    instance.appThemeProvider = appThemeProvider;
  }
}
