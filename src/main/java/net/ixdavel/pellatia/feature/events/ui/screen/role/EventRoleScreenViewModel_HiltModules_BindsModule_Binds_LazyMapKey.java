/*
 * Class-name string that serves as the lazy key for the binds entry; the typed field keeps the
 * class referenced.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role;

public final class EventRoleScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EventRoleScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.events.ui.screen.role.EventRoleScreenViewModel";
}
