/*
 * Holds the class name string that serves as the lazy map key for the view model binding.
 */
package net.ixdavel.pellatia.feature.events.ui;

public final class EventScreenWrapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EventScreenWrapperViewModel keepFieldType = null;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.events.ui.EventScreenWrapperViewModel";
}
