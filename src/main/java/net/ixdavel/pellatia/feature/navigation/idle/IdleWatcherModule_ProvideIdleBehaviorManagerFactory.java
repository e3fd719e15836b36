/*
 * Provider for IdleBehaviorHandler that delegates to IdleWatcherModule.provideIdleBehaviorManager.
 * On each call, get resolves a ContextProvider, NavigationSdk and IdleWatcher from their providers
 * and passes them to the module. No result is cached here, so every get reruns the module method.
 * The static method lets callers supply the arguments directly.
 */
package net.ixdavel.pellatia.feature.navigation.idle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class IdleWatcherModule_ProvideIdleBehaviorManagerFactory implements Factory<IdleBehaviorHandler> {
  private final IdleWatcherModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<IdleWatcher> idleWatcherProvider;

  public IdleWatcherModule_ProvideIdleBehaviorManagerFactory(IdleWatcherModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<IdleWatcher> idleWatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.idleWatcherProvider = idleWatcherProvider;
  }

  @Override
  public IdleBehaviorHandler get() {
    // Providers are resolved in argument order at each call, not at construction, so dependencies
    // are looked up only when a handler is requested.
    return provideIdleBehaviorManager(module, contextProvider.get(), navigationSdkProvider.get(), idleWatcherProvider.get());
  }

  /**
   * Static alternative to the constructor that stores the same module and providers.
   */
  public static IdleWatcherModule_ProvideIdleBehaviorManagerFactory create(IdleWatcherModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<IdleWatcher> idleWatcherProvider) {
    return new IdleWatcherModule_ProvideIdleBehaviorManagerFactory(module, contextProvider, navigationSdkProvider, idleWatcherProvider);
  }

  public static IdleBehaviorHandler provideIdleBehaviorManager(IdleWatcherModule instance,
      ContextProvider contextProvider, NavigationSdk navigationSdk, IdleWatcher idleWatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null here.
    return Preconditions.checkNotNullFromProvides(instance.provideIdleBehaviorManager(contextProvider, navigationSdk, idleWatcher));
  }
}
