/*
 * Wraps NavigationModule.provideNavigationLifecycleLogger as a Factory: each get() resolves the
 * NavigationSdk and has the module build a new NavigationLifecycleLogger from it. Nothing is
 * cached here, so repeated get() calls build separate loggers.
 */
package net.ixdavel.pellatia.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class NavigationModule_ProvideNavigationLifecycleLoggerFactory implements Factory<NavigationLifecycleLogger> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideNavigationLifecycleLoggerFactory(
      NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationLifecycleLogger get() {
    return provideNavigationLifecycleLogger(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideNavigationLifecycleLoggerFactory create(
      NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideNavigationLifecycleLoggerFactory(module, navigationSdkProvider);
  }

  public static NavigationLifecycleLogger provideNavigationLifecycleLogger(NavigationModule instance,
      NavigationSdk navigationSdk) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationLifecycleLogger(navigationSdk));
  }
}
