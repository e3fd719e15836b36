package net.ixdavel.pellatia.feature.trafficsignalassisstant.components;

/**
 * A class to expose the binding key for {@link TrafficSignalAssistantViewModel}.
 */
public final class TrafficSignalAssistantViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal TrafficSignalAssistantViewModel's fully qualified name exactly, or lookup by this
   * key fails.
   */
  public static String lazyClassKeyName = "net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistantViewModel";

  static TrafficSignalAssistantViewModel keepFieldType;
}
