/*
 * Holds the class-name string used as the lazy key for the binds entry; the typed field keeps the
 * class referenced.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea;

public final class EventParkingAreaScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EventParkingAreaScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.events.ui.screen.parkingarea.EventParkingAreaScreenViewModel";
}
