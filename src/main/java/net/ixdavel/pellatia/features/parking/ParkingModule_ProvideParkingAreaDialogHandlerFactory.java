/*
 * Supplies a ParkingAreaDialogHandler by pulling a NavigationStartDelegate and a ContextProvider
 * from their providers and handing both to ParkingModule.provideParkingAreaDialogHandler. The
 * providers are only stored at construction and are first resolved when get() runs.
 */
package net.ixdavel.pellatia.features.parking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

public final class ParkingModule_ProvideParkingAreaDialogHandlerFactory implements Factory<ParkingAreaDialogHandler> {
  private final ParkingModule module;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<ContextProvider> contextProvider;

  public ParkingModule_ProvideParkingAreaDialogHandlerFactory(ParkingModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ParkingAreaDialogHandler get() {
    // Each call resolves both providers and invokes the module method again, because this factory
    // keeps no instance of its own.
    return provideParkingAreaDialogHandler(module, navigationStartDelegateProvider.get(), contextProvider.get());
  }

  public static ParkingModule_ProvideParkingAreaDialogHandlerFactory create(ParkingModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<ContextProvider> contextProvider) {
    return new ParkingModule_ProvideParkingAreaDialogHandlerFactory(module, navigationStartDelegateProvider, contextProvider);
  }

  public static ParkingAreaDialogHandler provideParkingAreaDialogHandler(ParkingModule instance,
      NavigationStartDelegate navigationStartDelegate, ContextProvider contextProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // missing handler fails here and not at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideParkingAreaDialogHandler(navigationStartDelegate, contextProvider));
  }
}
