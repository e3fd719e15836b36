package net.ixdavel.pellatia.activity;

/**
 * The activity component implements this to fill SplashActivity's injected fields.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
