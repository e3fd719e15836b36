/*
 * Supplies an EventRoutableProcessor to Dagger from five dependencies: a ContextProvider, an
 * Android Handler, a CameraController, a RoleSelectionFragment and an EventParkingAreaLayer. The
 * last is the type that EventModule_ProvideEventParkingAreaLayerFactory builds. get() pulls one
 * instance from each Provider and passes them, with the stored EventModule, to the static
 * provideEventRoutableProcessor, which calls the module and throws on a null result. Nothing is
 * cached, so every get() call yields whatever a fresh module call returns.
 */
package net.ixdavel.pellatia.events;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.events.navigation.parking.EventParkingAreaLayer;
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectionFragment;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;

public final class EventModule_ProvideEventRoutableProcessorFactory implements Factory<EventRoutableProcessor> {
  /**
   * Module instance whose provideEventRoutableProcessor method does the actual construction. It is
   * stored as given and used on every get() call.
   */
  private final EventModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<CameraController> cameraControllerProvider;

  /**
   * This is resolved only inside get() and not in the constructor, so no fragment is requested
   * until a processor is asked for.
   */
  private final Provider<RoleSelectionFragment> roleSelectionFragmentProvider;

  private final Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider;

  public EventModule_ProvideEventRoutableProcessorFactory(
      EventModule module,
      Provider<ContextProvider> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<RoleSelectionFragment> roleSelectionFragmentProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.roleSelectionFragmentProvider = roleSelectionFragmentProvider;
    this.eventParkingAreaLayerProvider = eventParkingAreaLayerProvider;
  }

  @Override
  public EventRoutableProcessor get() {
    // Each of the five providers is queried exactly once per call, in declaration order, before
    // the module method runs.
    return provideEventRoutableProcessor(module, contextProvider.get(), handlerProvider.get(), cameraControllerProvider.get(), roleSelectionFragmentProvider.get(), eventParkingAreaLayerProvider.get());
  }

  public static EventModule_ProvideEventRoutableProcessorFactory create(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<RoleSelectionFragment> roleSelectionFragmentProvider,
      Provider<EventParkingAreaLayer> eventParkingAreaLayerProvider) {
    return new EventModule_ProvideEventRoutableProcessorFactory(module, contextProvider, handlerProvider, cameraControllerProvider, roleSelectionFragmentProvider, eventParkingAreaLayerProvider);
  }

  public static EventRoutableProcessor provideEventRoutableProcessor(EventModule instance,
      ContextProvider contextProvider, Handler handler, CameraController cameraController,
      RoleSelectionFragment roleSelectionFragment, EventParkingAreaLayer eventParkingAreaLayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventRoutableProcessor(contextProvider, handler, cameraController, roleSelectionFragment, eventParkingAreaLayer));
  }
}
