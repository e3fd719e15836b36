/*
 * Creates the EventRoutableProcessor through EventModule.provideEventRoutableProcessor from a
 * ContextProvider, an android.os.Handler, the CameraHandler and the EventParkingSelectionLayer.
 * The constructor only records the four providers. get() resolves them in that order and calls the
 * static provideEventRoutableProcessor, which delegates to the module and throws if it gets null
 * back.
 */
package net.ixdavel.pellatia.feature.events;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer;

public final class EventModule_ProvideEventRoutableProcessorFactory implements Factory<EventRoutableProcessor> {
  private final EventModule module;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Handler provider; the static method names the resolved value mainHandler, but which Looper it
   * posts to is decided where that Handler is created.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  /**
   * Supplies the same type that EventModule_ProvideEventParkingAreaLayerFactory produces, so the
   * processor receives a parking selection layer.
   */
  private final Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider;

  public EventModule_ProvideEventRoutableProcessorFactory(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.eventParkingSelectionLayerProvider = eventParkingSelectionLayerProvider;
  }

  @Override
  public EventRoutableProcessor get() {
    // Every call fetches all four dependencies and invokes the module again; this class retains no
    // processor.
    return provideEventRoutableProcessor(module, contextProvider.get(), handlerProvider.get(), cameraHandlerProvider.get(), eventParkingSelectionLayerProvider.get());
  }

  public static EventModule_ProvideEventRoutableProcessorFactory create(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider) {
    return new EventModule_ProvideEventRoutableProcessorFactory(module, contextProvider, handlerProvider, cameraHandlerProvider, eventParkingSelectionLayerProvider);
  }

  /**
   * Can be called directly with ready-made arguments, bypassing the providers entirely; the result
   * is still null-checked.
   */
  public static EventRoutableProcessor provideEventRoutableProcessor(EventModule instance,
      ContextProvider contextProvider, Handler mainHandler, CameraHandler cameraHandler,
      EventParkingSelectionLayer eventParkingSelectionLayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventRoutableProcessor(contextProvider, mainHandler, cameraHandler, eventParkingSelectionLayer));
  }
}
