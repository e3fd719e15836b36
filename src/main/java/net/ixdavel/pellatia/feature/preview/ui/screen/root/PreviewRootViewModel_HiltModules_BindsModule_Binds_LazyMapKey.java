package net.ixdavel.pellatia.feature.preview.ui.screen.root;

/**
 * A class to expose the binding key for {@link PreviewRootViewModel}.
 */
public final class PreviewRootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PreviewRootViewModel's fully qualified name, or lookup by this key fails.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.preview.ui.screen.root.PreviewRootViewModel";

  static PreviewRootViewModel keepFieldType;
}
