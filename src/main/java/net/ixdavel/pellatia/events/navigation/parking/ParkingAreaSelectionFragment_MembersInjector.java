/*
 * Fills the handler field of a ParkingAreaSelectionFragment with a Handler taken from a Provider.
 * injectMembers asks the Provider for a Handler on every call and passes it to the static
 * injectHandler, which writes the field directly.
 */
package net.ixdavel.pellatia.events.navigation.parking;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingAreaSelectionFragment_MembersInjector implements MembersInjector<ParkingAreaSelectionFragment> {
  private final Provider<Handler> handlerProvider;

  public ParkingAreaSelectionFragment_MembersInjector(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ParkingAreaSelectionFragment> create(
      Provider<Handler> handlerProvider) {
    return new ParkingAreaSelectionFragment_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(ParkingAreaSelectionFragment instance) {
    injectHandler(instance, handlerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; a null handler is
   * stored as it is.
   */
  public static void injectHandler(ParkingAreaSelectionFragment instance, Handler handler) {
    instance.handler = handler;
  }
}
