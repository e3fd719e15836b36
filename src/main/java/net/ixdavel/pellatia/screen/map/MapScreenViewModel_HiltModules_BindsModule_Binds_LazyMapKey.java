package net.ixdavel.pellatia.screen.map;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class MapScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified name of MapScreenViewModel, so update it if the class moves or
   * is renamed.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.map.MapScreenViewModel";

  // References the view model type alongside its key name
  static MapScreenViewModel keepFieldType;
}
