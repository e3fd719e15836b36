package net.ixdavel.pellatia.screen.navigation;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class NavigationScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified name of NavigationScreenViewModel, so update it if the class
   * moves or is renamed.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.NavigationScreenViewModel";

  // References the view model type alongside its key name
  static NavigationScreenViewModel keepFieldType;
}
