/*
 * Creates EventScreenWrapperViewModel objects from an event stack navigator, an
 * InfoFragmentDisplayHandler and an EventConfigurationDisplayHandler, each reached through a
 * Provider stored at construction. get() resolves the three Providers and forwards them to
 * newInstance, which alone calls the view model constructor. create() offers the same construction
 * as a static method. Because resolution happens inside get(), each request for a view model asks
 * the Providers again rather than reusing earlier results.
 */
package net.ixdavel.pellatia.feature.events.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.ui.fragment.EventConfigurationDisplayHandler;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;
import net.ixdavel.pellatia.feature.events.ui.screen.overview.InfoFragmentDisplayHandler;

public final class EventScreenWrapperViewModel_Factory
    implements Factory<EventScreenWrapperViewModel> {
  /**
   * Typed to EventNavigationTarget, so only a navigator for that target type fits here. The same
   * navigator type is also injected into EventSelectionDialogHandler and
   * EventConfigurationFragment.
   */
  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

  private final Provider<EventConfigurationDisplayHandler> eventConfigurationDisplayHandlerProvider;

  public EventScreenWrapperViewModel_Factory(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider,
      Provider<EventConfigurationDisplayHandler> eventConfigurationDisplayHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
    this.eventConfigurationDisplayHandlerProvider = eventConfigurationDisplayHandlerProvider;
  }

  @Override
  public EventScreenWrapperViewModel get() {
    return newInstance(navigatorProvider.get(), infoFragmentDisplayHandlerProvider.get(), eventConfigurationDisplayHandlerProvider.get());
  }

  public static EventScreenWrapperViewModel_Factory create(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider,
      Provider<EventConfigurationDisplayHandler> eventConfigurationDisplayHandlerProvider) {
    return new EventScreenWrapperViewModel_Factory(navigatorProvider, infoFragmentDisplayHandlerProvider, eventConfigurationDisplayHandlerProvider);
  }

  public static EventScreenWrapperViewModel newInstance(
      StackNavigator<EventNavigationTarget> navigator,
      InfoFragmentDisplayHandler infoFragmentDisplayHandler,
      EventConfigurationDisplayHandler eventConfigurationDisplayHandler) {
    // Argument order must match the view model constructor: navigator, info handler, then
    // configuration handler.
    return new EventScreenWrapperViewModel(navigator, infoFragmentDisplayHandler, eventConfigurationDisplayHandler);
  }
}
