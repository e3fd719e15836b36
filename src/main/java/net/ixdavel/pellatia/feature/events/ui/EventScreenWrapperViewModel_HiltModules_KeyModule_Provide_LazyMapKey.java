/*
 * Holds the class name string that serves as the lazy map key for the key-set entry.
 */
package net.ixdavel.pellatia.feature.events.ui;

public final class EventScreenWrapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EventScreenWrapperViewModel keepFieldType = null;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.events.ui.EventScreenWrapperViewModel";
}
