package net.ixdavel.pellatia.screen.navigation.components.info;

/**
 * Holds the class name used as the lazy map key for the view model key set.
 */
public final class NavigationInfoSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of NavigationInfoSheetViewModel and to its
   * binding-side key.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetViewModel";

  // References the view model type alongside its key name
  static NavigationInfoSheetViewModel keepFieldType;
}
