/*
 * Holds the string name behind the key-set entry's lazy class key. Its static field of the view
 * model type keeps that class referenced here.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details;

public final class JourneyDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenViewModel";

  static JourneyDetailsScreenViewModel keepFieldType;
}
