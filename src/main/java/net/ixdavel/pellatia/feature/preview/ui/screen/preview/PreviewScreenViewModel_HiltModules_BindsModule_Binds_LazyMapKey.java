/*
 * Names the preview view model class as a string for the bind's lazy class key. The static field
 * of that type keeps the class referenced.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview;

public final class PreviewScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenViewModel";

  static PreviewScreenViewModel keepFieldType;
}
