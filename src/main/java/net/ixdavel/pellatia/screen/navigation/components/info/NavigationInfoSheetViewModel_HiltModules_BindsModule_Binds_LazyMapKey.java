package net.ixdavel.pellatia.screen.navigation.components.info;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class NavigationInfoSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified name of NavigationInfoSheetViewModel, so update it if the class
   * moves or is renamed.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetViewModel";

  // References the view model type alongside its key name
  static NavigationInfoSheetViewModel keepFieldType;
}
