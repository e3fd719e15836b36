/*
 * Holds the class-name string used as the lazy key for the key-set entry; the typed field keeps
 * the class referenced.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea;

public final class EventParkingAreaScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EventParkingAreaScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.events.ui.screen.parkingarea.EventParkingAreaScreenViewModel";
}
