package net.ixdavel.pellatia.screen;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class AppScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of AppScreenViewModel, so moving or renaming the class
   * requires updating it.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.AppScreenViewModel";

  // References the view model type alongside its key name
  static AppScreenViewModel keepFieldType;
}
