/*
 * Dagger Factory that supplies ShortcutIntentConsumer instances through
 * ShortcutModule.provideShortcutIntentConsumer. It keeps the module and one Provider per
 * dependency: Context, Handler, LocationRepository, HistoryRepository and NavigationStartDelegate.
 * Each get resolves all five providers, calls the module through the static helper, and rejects a
 * null result. Singleton reuse is left to the component that wraps the factory, since each call to
 * this factory builds a new consumer.
 */
package net.ixdavel.pellatia.shortcuts;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShortcutModule_ProvideShortcutIntentConsumerFactory implements Factory<ShortcutIntentConsumer> {
  private final ShortcutModule module;

  // The providers are kept unresolved, so a dependency is created or looked up only when get runs.
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  public ShortcutModule_ProvideShortcutIntentConsumerFactory(ShortcutModule module,
      Provider<Context> contextProvider, Provider<Handler> handlerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
  }

  // The arguments are resolved in constructor order and then passed to the module, which
  // constructs a new consumer each time.
  @Override
  public ShortcutIntentConsumer get() {
    return provideShortcutIntentConsumer(module, contextProvider.get(), handlerProvider.get(), locationRepositoryProvider.get(), historyRepositoryProvider.get(), navigationStartDelegateProvider.get());
  }

  // Equivalent to the constructor, kept as a static entry point so that callers build the factory
  // without naming its constructor.
  public static ShortcutModule_ProvideShortcutIntentConsumerFactory create(ShortcutModule module,
      Provider<Context> contextProvider, Provider<Handler> handlerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider) {
    return new ShortcutModule_ProvideShortcutIntentConsumerFactory(module, contextProvider, handlerProvider, locationRepositoryProvider, historyRepositoryProvider, navigationStartDelegateProvider);
  }

  // Calls the module directly with resolved values. checkNotNullFromProvides throws a
  // NullPointerException if the module returns null.
  public static ShortcutIntentConsumer provideShortcutIntentConsumer(ShortcutModule instance,
      Context context, Handler handler, LocationRepository locationRepository,
      HistoryRepository historyRepository, NavigationStartDelegate navigationStartDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideShortcutIntentConsumer(context, handler, locationRepository, historyRepository, navigationStartDelegate));
  }
}
