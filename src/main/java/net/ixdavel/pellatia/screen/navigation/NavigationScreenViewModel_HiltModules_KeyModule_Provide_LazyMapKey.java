package net.ixdavel.pellatia.screen.navigation;

/**
 * Holds the class name used as the lazy map key for the view model key set.
 */
public final class NavigationScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of NavigationScreenViewModel and to its
   * binding-side key.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.NavigationScreenViewModel";

  // References the view model type alongside its key name
  static NavigationScreenViewModel keepFieldType;
}
