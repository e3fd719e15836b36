/*
 * Stores the help view model's qualified class name as the string form of the bind's lazy class
 * key. The typed static field keeps the class referenced.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help;

public final class PreviewHelpScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.preview.ui.screen.help.PreviewHelpScreenViewModel";

  static PreviewHelpScreenViewModel keepFieldType;
}
