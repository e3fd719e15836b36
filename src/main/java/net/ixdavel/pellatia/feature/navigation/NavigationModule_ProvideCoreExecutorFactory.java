/*
 * Supplies an AndroidExecutor to the Dagger graph by calling NavigationModule.provideCoreExecutor,
 * which needs no other dependencies; get() and the static helper follow the same path.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.core.AndroidExecutor;

public final class NavigationModule_ProvideCoreExecutorFactory implements Factory<AndroidExecutor> {
  private final NavigationModule module;

  public NavigationModule_ProvideCoreExecutorFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public AndroidExecutor get() {
    return provideCoreExecutor(module);
  }

  public static NavigationModule_ProvideCoreExecutorFactory create(NavigationModule module) {
    return new NavigationModule_ProvideCoreExecutorFactory(module);
  }

  public static AndroidExecutor provideCoreExecutor(NavigationModule instance) {
    // A null executor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreExecutor());
  }
}
