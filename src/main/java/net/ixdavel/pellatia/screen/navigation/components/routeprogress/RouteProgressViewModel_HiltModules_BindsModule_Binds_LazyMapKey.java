/*
 * Keeps a static field typed as RouteProgressViewModel and a public, non-final string naming that
 * class.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress;

public final class RouteProgressViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RouteProgressViewModel keepFieldType;

  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.components.routeprogress.RouteProgressViewModel";
}
