/*
 * Builds EventRoleScreenViewModel objects for Dagger from four stored providers. The providers
 * stay unresolved until get(), which resolves the navigator, layer, camera handler and role
 * selection use case in that order. It then hands them to newInstance for the view model
 * constructor.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.domain.usecase.ProcessEventRoleSelectionUseCase;
import net.ixdavel.pellatia.feature.events.ui.map.layer.EventParkingAreaLayer;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;

public final class EventRoleScreenViewModel_Factory implements Factory<EventRoleScreenViewModel> {
  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  private final Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  /**
   * This is the role selection use case, not the parking area selection use case that the sibling
   * parking area screen receives.
   */
  private final Provider<ProcessEventRoleSelectionUseCase> processEventRoleSelectionUseCaseProvider;

  /**
   * The parameter order puts the layer before the camera handler, the reverse of the parking area
   * factory. Callers passing providers by position must follow this order.
   */
  public EventRoleScreenViewModel_Factory(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<ProcessEventRoleSelectionUseCase> processEventRoleSelectionUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.eventParkingAreaLayerProvider = eventParkingAreaLayerProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.processEventRoleSelectionUseCaseProvider = processEventRoleSelectionUseCaseProvider;
  }

  /**
   * Each call ends in new, so it never returns a cached view model, and calling it twice asks all
   * four providers twice.
   */
  @Override
  public EventRoleScreenViewModel get() {
    return newInstance(navigatorProvider.get(), eventParkingAreaLayerProvider.get(), cameraHandlerProvider.get(), processEventRoleSelectionUseCaseProvider.get());
  }

  public static EventRoleScreenViewModel_Factory create(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<ProcessEventRoleSelectionUseCase> processEventRoleSelectionUseCaseProvider) {
    return new EventRoleScreenViewModel_Factory(navigatorProvider, eventParkingAreaLayerProvider, cameraHandlerProvider, processEventRoleSelectionUseCaseProvider);
  }

  /**
   * Takes ready values instead of providers, for callers that have already resolved the
   * dependencies. The same layer-then-camera order applies.
   */
  public static EventRoleScreenViewModel newInstance(
      StackNavigator<EventNavigationTarget> navigator,
      EventParkingAreaLayer eventParkingAreaLayer, CameraHandler cameraHandler,
      ProcessEventRoleSelectionUseCase processEventRoleSelectionUseCase) {
    return new EventRoleScreenViewModel(navigator, eventParkingAreaLayer, cameraHandler, processEventRoleSelectionUseCase);
  }
}
