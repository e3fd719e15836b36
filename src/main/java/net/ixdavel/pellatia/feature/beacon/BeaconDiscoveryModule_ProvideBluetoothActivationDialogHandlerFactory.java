/*
 * Dagger factory for the BluetoothActivationHandler binding. It resolves a Handler, a
 * ContextProvider, a BeaconInfoRepository and a NavigationSdk from providers on each get and
 * passes them to the module. The module builds the handler and subscribes it to beacon info
 * updates and to navigation start and stop events.
 */
package net.ixdavel.pellatia.feature.beacon;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class BeaconDiscoveryModule_ProvideBluetoothActivationDialogHandlerFactory implements Factory<BluetoothActivationHandler> {
  private final BeaconDiscoveryModule module;

  /**
   * The Android Handler passed to the module and on to the BluetoothActivationHandler constructor.
   */
  private final Provider<Handler> handlerProvider;

  /**
   * Like the scanner factory's field, this is a Provider of ContextProvider, not a ContextProvider
   * itself.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BeaconDiscoveryModule_ProvideBluetoothActivationDialogHandlerFactory(
      BeaconDiscoveryModule module, Provider<Handler> handlerProvider,
      Provider<ContextProvider> contextProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.contextProvider = contextProvider;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public BluetoothActivationHandler get() {
    // Arguments follow the module method's order of handler then context, which differs from the
    // constructor's order. Each call builds a new handler and registers it again on both
    // repositories.
    return provideBluetoothActivationDialogHandler(module, handlerProvider.get(), contextProvider.get(), beaconInfoRepositoryProvider.get(), navigationSdkProvider.get());
  }

  public static BeaconDiscoveryModule_ProvideBluetoothActivationDialogHandlerFactory create(
      BeaconDiscoveryModule module, Provider<Handler> handlerProvider,
      Provider<ContextProvider> contextProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new BeaconDiscoveryModule_ProvideBluetoothActivationDialogHandlerFactory(module, handlerProvider, contextProvider, beaconInfoRepositoryProvider, navigationSdkProvider);
  }

  /**
   * Named after the module method provideBluetoothActivationDialogHandler, although the bound type
   * is BluetoothActivationHandler.
   */
  public static BluetoothActivationHandler provideBluetoothActivationDialogHandler(
      BeaconDiscoveryModule instance, Handler handler, ContextProvider contextProvider,
      BeaconInfoRepository beaconInfoRepository, NavigationSdk navigationSdk) {
    // A null module result throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothActivationDialogHandler(handler, contextProvider, beaconInfoRepository, navigationSdk));
  }
}
