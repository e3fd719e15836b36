package net.ixdavel.pellatia.screen;

/**
 * Holds the class name used as the lazy map key for the view model key set.
 */
public final class AppScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of AppScreenViewModel and to the binding-side
   * key.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.AppScreenViewModel";

  // References the view model type alongside its key name
  static AppScreenViewModel keepFieldType;
}
