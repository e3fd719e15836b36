/*
 * Fills the appThemeProvider, navigator and eventParkingAreaLayer fields of an already constructed
 * EventConfigurationFragment. injectMembers resolves each of three stored Providers and assigns
 * the result through a static helper for each field. Because the helpers are public, a single
 * field can be set without the others. Injection writes straight to the fragment's fields, so
 * those fields must stay visible to this package and should not be read by the fragment before
 * injectMembers has run.
 */
package net.ixdavel.pellatia.feature.events.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.ui.map.layer.EventParkingAreaLayer;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;

public final class EventConfigurationFragment_MembersInjector
    implements MembersInjector<EventConfigurationFragment> {
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  private final Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider;

  public EventConfigurationFragment_MembersInjector(Provider<AppThemeProvider> appThemeProvider,
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider) {
    this.appThemeProvider = appThemeProvider;
    this.navigatorProvider = navigatorProvider;
    this.eventParkingAreaLayerProvider = eventParkingAreaLayerProvider;
  }

  public static MembersInjector<EventConfigurationFragment> create(
      Provider<AppThemeProvider> appThemeProvider,
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider) {
    return new EventConfigurationFragment_MembersInjector(appThemeProvider, navigatorProvider, eventParkingAreaLayerProvider);
  }

  @Override
  public void injectMembers(EventConfigurationFragment instance) {
    // Fields are set in a fixed order: theme provider, navigator, then parking area layer. If a
    // Provider throws, the fields after it stay unset.
    injectAppThemeProvider(instance, appThemeProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectEventParkingAreaLayer(instance, eventParkingAreaLayerProvider.get());
  }

  public static void injectAppThemeProvider(EventConfigurationFragment instance,
      AppThemeProvider appThemeProvider) {
    // The assignment overwrites any existing value, so injecting twice replaces the earlier
    // instances without any check.
    instance.appThemeProvider = appThemeProvider;
  }

  public static void injectNavigator(EventConfigurationFragment instance,
      StackNavigator<EventNavigationTarget> navigator) {
    instance.navigator = navigator;
  }

  public static void injectEventParkingAreaLayer(EventConfigurationFragment instance,
      EventParkingAreaLayer eventParkingAreaLayer) {
    instance.eventParkingAreaLayer = eventParkingAreaLayer;
  }
}
