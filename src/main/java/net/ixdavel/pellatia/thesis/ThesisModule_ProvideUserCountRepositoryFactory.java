/*
 * Supplies a UserCountRepository by keeping the module plus one Provider for each of the five
 * dependencies. When get is called, it resolves them all and passes them to
 * ThesisModule.provideUserCountRepository. It caches nothing, so each get call asks the module for
 * a new repository. The create method and the static provideUserCountRepository offer two other
 * entry points to the same construction.
 */
package net.ixdavel.pellatia.thesis;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.thesis.features.repository.FeaturesRepository;
import net.ixdavel.pellatia.thesis.usercount.provider.UserCountProvider;
import net.ixdavel.pellatia.thesis.usercount.repository.UserCountRepository;

public final class ThesisModule_ProvideUserCountRepositoryFactory implements Factory<UserCountRepository> {
  /**
   * The module's provideUserCountRepository does the actual construction; this factory only
   * gathers its arguments.
   */
  private final ThesisModule module;

  private final Provider<Handler> handlerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<UserCountProvider> userCountProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public ThesisModule_ProvideUserCountRepositoryFactory(ThesisModule module,
      Provider<Handler> handlerProvider, Provider<Executor> executorProvider,
      Provider<UserCountProvider> userCountProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.executorProvider = executorProvider;
    this.userCountProvider = userCountProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public UserCountRepository get() {
    // Each dependency is fetched anew on every call, in the order handler, executor, user count
    // provider, features repository, navigation event handler. This matches the module method's
    // parameters.
    return provideUserCountRepository(module, handlerProvider.get(), executorProvider.get(), userCountProvider.get(), featuresRepositoryProvider.get(), navigationEventHandlerProvider.get());
  }

  public static ThesisModule_ProvideUserCountRepositoryFactory create(ThesisModule module,
      Provider<Handler> handlerProvider, Provider<Executor> executorProvider,
      Provider<UserCountProvider> userCountProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new ThesisModule_ProvideUserCountRepositoryFactory(module, handlerProvider, executorProvider, userCountProvider, featuresRepositoryProvider, navigationEventHandlerProvider);
  }

  /**
   * The handler is named uiHandler here and is passed through unchanged as the module method's
   * first argument.
   */
  public static UserCountRepository provideUserCountRepository(ThesisModule instance,
      Handler uiHandler, Executor executor, UserCountProvider userCountProvider,
      FeaturesRepository featuresRepository, NavigationEventHandler navigationEventHandler) {
    // A null result from the module becomes a NullPointerException here, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserCountRepository(uiHandler, executor, userCountProvider, featuresRepository, navigationEventHandler));
  }
}
