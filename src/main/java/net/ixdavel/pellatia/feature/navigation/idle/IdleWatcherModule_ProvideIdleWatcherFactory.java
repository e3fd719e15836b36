/*
 * Provider for IdleWatcher, built by IdleWatcherModule.provideIdleWatcher with a NavigationSdk
 * fetched from its provider on each get call. Nothing is cached here, so every call reruns the
 * module method.
 */
package net.ixdavel.pellatia.feature.navigation.idle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class IdleWatcherModule_ProvideIdleWatcherFactory implements Factory<IdleWatcher> {
  private final IdleWatcherModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public IdleWatcherModule_ProvideIdleWatcherFactory(IdleWatcherModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public IdleWatcher get() {
    return provideIdleWatcher(module, navigationSdkProvider.get());
  }

  public static IdleWatcherModule_ProvideIdleWatcherFactory create(IdleWatcherModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new IdleWatcherModule_ProvideIdleWatcherFactory(module, navigationSdkProvider);
  }

  public static IdleWatcher provideIdleWatcher(IdleWatcherModule instance,
      NavigationSdk navigationSdk) {
    // Rejects a null result from the module with an exception instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideIdleWatcher(navigationSdk));
  }
}
