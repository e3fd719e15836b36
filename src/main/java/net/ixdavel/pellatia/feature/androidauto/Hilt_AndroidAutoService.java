/*
 * Gives the car app service its dependencies. onCreate calls inject, which hands the service to
 * the generated component's injectAndroidAutoService, and only then lets CarAppService start. The
 * component comes from a ServiceComponentManager that is built on first request and kept for the
 * service's life, and the injected flag turns every later inject call into a no-op.
 */
package net.ixdavel.pellatia.feature.androidauto;

import androidx.annotation.CallSuper;
import androidx.car.app.CarAppService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt gives AndroidAutoService, a car app service: it injects the service's fields
 * through the service component before onCreate runs.
 */
public abstract class Hilt_AndroidAutoService extends CarAppService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked first check in componentManager sees either null or a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check, inside the lock, stops two threads that both saw null from each
        // building a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AndroidAutoService_GeneratedInjector) this.generatedComponent()).injectAndroidAutoService(UnsafeCasts.<AndroidAutoService>unsafeCast(this));
    }
  }
}
