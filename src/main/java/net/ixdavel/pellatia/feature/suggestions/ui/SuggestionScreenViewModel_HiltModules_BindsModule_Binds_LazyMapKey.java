package net.ixdavel.pellatia.feature.suggestions.ui;

/**
 * A class to expose the binding key for {@link SuggestionScreenViewModel}.
 */
public final class SuggestionScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal SuggestionScreenViewModel's fully qualified name, or lookup by this key fails.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.suggestions.ui.SuggestionScreenViewModel";

  static SuggestionScreenViewModel keepFieldType;
}
