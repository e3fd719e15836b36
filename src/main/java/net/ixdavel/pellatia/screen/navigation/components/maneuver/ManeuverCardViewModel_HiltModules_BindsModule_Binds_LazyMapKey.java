package net.ixdavel.pellatia.screen.navigation.components.maneuver;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class ManeuverCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified name of ManeuverCardViewModel, so update it if the class moves
   * or is renamed.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardViewModel";

  // References the view model type alongside its key name
  static ManeuverCardViewModel keepFieldType;
}
