/*
 * Builds EventParkingAreaScreenViewModel objects for Dagger from four dependency providers. The
 * constructor and the static create only store the providers, so nothing is resolved until get()
 * is called. get() then asks each provider once, in the order navigator, camera handler, layer,
 * use case. It passes the results to newInstance, which calls the view model constructor.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.domain.usecase.ProcessEventParkingAreaSelectionUseCase;
import net.ixdavel.pellatia.feature.events.ui.map.layer.EventParkingAreaLayer;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;

public final class EventParkingAreaScreenViewModel_Factory implements Factory<EventParkingAreaScreenViewModel> {
  /**
   * Typed to EventNavigationTarget, so only a navigator over event navigation targets can be
   * injected here.
   */
  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider;

  private final Provider<ProcessEventParkingAreaSelectionUseCase> processEventParkingAreaSelectionUseCaseProvider;

  public EventParkingAreaScreenViewModel_Factory(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider,
      Provider<ProcessEventParkingAreaSelectionUseCase> processEventParkingAreaSelectionUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.eventParkingAreaLayerProvider = eventParkingAreaLayerProvider;
    this.processEventParkingAreaSelectionUseCaseProvider = processEventParkingAreaSelectionUseCaseProvider;
  }

  /**
   * Every call ends in new, so two calls give two distinct view models and ask each provider
   * twice. Any sharing of instances must come from scoping outside this class.
   */
  @Override
  public EventParkingAreaScreenViewModel get() {
    return newInstance(navigatorProvider.get(), cameraHandlerProvider.get(), eventParkingAreaLayerProvider.get(), processEventParkingAreaSelectionUseCaseProvider.get());
  }

  public static EventParkingAreaScreenViewModel_Factory create(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider,
      Provider<ProcessEventParkingAreaSelectionUseCase> processEventParkingAreaSelectionUseCaseProvider) {
    return new EventParkingAreaScreenViewModel_Factory(navigatorProvider, cameraHandlerProvider, eventParkingAreaLayerProvider, processEventParkingAreaSelectionUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the four values build the view model directly. The argument
   * order must match the view model constructor, with the camera handler before the layer.
   */
  public static EventParkingAreaScreenViewModel newInstance(
      StackNavigator<EventNavigationTarget> navigator, CameraHandler cameraHandler,
      EventParkingAreaLayer eventParkingAreaLayer,
      ProcessEventParkingAreaSelectionUseCase processEventParkingAreaSelectionUseCase) {
    return new EventParkingAreaScreenViewModel(navigator, cameraHandler, eventParkingAreaLayer, processEventParkingAreaSelectionUseCase);
  }
}
