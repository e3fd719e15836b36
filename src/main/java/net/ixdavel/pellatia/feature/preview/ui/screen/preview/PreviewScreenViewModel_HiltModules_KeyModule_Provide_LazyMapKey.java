/*
 * Gives the qualified class name behind the preview key-set entry's lazy key. The typed field
 * keeps the class referenced.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview;

public final class PreviewScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenViewModel";

  static PreviewScreenViewModel keepFieldType;
}
