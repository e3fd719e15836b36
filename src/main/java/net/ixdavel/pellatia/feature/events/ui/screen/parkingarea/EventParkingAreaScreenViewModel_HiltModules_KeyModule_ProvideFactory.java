/*
 * Supplies KeyModule's Boolean as a Dagger Factory by delegating to KeyModule.provide. create
 * hands out a single shared instance from a holder class, so the instance is built on first use.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventParkingAreaScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean.
    return provide();
  }

  public static EventParkingAreaScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventParkingAreaScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Class initialization on first access of create makes this instance lazy and safe to create
     * across threads.
     */
    static final EventParkingAreaScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventParkingAreaScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
