package net.ixdavel.pellatia.feature.usercount.ui.sheet;

/**
 * A class to expose the binding key for {@link UserCountBottomSheetViewModel}.
 */
public final class UserCountBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal UserCountBottomSheetViewModel's fully qualified name, or lookup by this key fails.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.usercount.ui.sheet.UserCountBottomSheetViewModel";

  static UserCountBottomSheetViewModel keepFieldType;
}
