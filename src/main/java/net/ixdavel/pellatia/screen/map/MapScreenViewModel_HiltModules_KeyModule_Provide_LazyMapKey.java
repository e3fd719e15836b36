package net.ixdavel.pellatia.screen.map;

/**
 * Holds the class name used as the lazy map key for the view model key set.
 */
public final class MapScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of MapScreenViewModel and to its binding-side
   * key.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.map.MapScreenViewModel";

  // References the view model type alongside its key name
  static MapScreenViewModel keepFieldType;
}
