/*
 * Pairs a static RouteProgressViewModel-typed field with a public, reassignable string holding
 * that class's fully qualified name.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress;

public final class RouteProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteProgressViewModel keepFieldType;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.components.routeprogress.RouteProgressViewModel";
}
