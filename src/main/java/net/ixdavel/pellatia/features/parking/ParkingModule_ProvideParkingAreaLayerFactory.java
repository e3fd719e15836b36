/*
 * Supplies a DestinationParkingAreaLayer by resolving a LayerFactory, a NavigationSdk and a
 * ParkingAreaDialogHandler and passing them, in that order, to
 * ParkingModule.provideParkingAreaLayer. The handler it needs is the same type that the dialog
 * handler factory produces. Nothing is resolved until get() is called.
 */
package net.ixdavel.pellatia.features.parking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;

public final class ParkingModule_ProvideParkingAreaLayerFactory implements Factory<DestinationParkingAreaLayer> {
  private final ParkingModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<ParkingAreaDialogHandler> parkingAreaDialogHandlerProvider;

  public ParkingModule_ProvideParkingAreaLayerFactory(ParkingModule module,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ParkingAreaDialogHandler> parkingAreaDialogHandlerProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.parkingAreaDialogHandlerProvider = parkingAreaDialogHandlerProvider;
  }

  @Override
  public DestinationParkingAreaLayer get() {
    // The providers are resolved in argument order on every call, and no result is kept between
    // calls.
    return provideParkingAreaLayer(module, layerFactoryProvider.get(), navigationSdkProvider.get(), parkingAreaDialogHandlerProvider.get());
  }

  public static ParkingModule_ProvideParkingAreaLayerFactory create(ParkingModule module,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ParkingAreaDialogHandler> parkingAreaDialogHandlerProvider) {
    // This only stores the module and the providers and resolves none of them.
    return new ParkingModule_ProvideParkingAreaLayerFactory(module, layerFactoryProvider, navigationSdkProvider, parkingAreaDialogHandlerProvider);
  }

  public static DestinationParkingAreaLayer provideParkingAreaLayer(ParkingModule instance,
      LayerFactory layerFactory, NavigationSdk navigationSdk,
      ParkingAreaDialogHandler parkingAreaDialogHandler) {
    // A null return from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideParkingAreaLayer(layerFactory, navigationSdk, parkingAreaDialogHandler));
  }
}
