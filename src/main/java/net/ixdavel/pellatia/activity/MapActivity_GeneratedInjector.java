package net.ixdavel.pellatia.activity;

/**
 * The activity component implements this to fill MapActivity's injected fields.
 */
public interface MapActivity_GeneratedInjector {
  void injectMapActivity(MapActivity mapActivity);
}
