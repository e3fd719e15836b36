/*
 * Builds a HistorySearchEntryProvider for injection by forwarding to
 * MapActivityModule.providerHistorySearchEntryProvider. The context, history repository, user
 * places repository and navigation SDK are held as Providers and resolved, in that order, on each
 * get() call. The static helper then calls the module with those values and rejects a null result.
 * No instance is retained between calls.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;
import net.ixdavel.pellatia.search.HistorySearchEntryProvider;

public final class MapActivityModule_ProviderHistorySearchEntryProviderFactory implements Factory<HistorySearchEntryProvider> {
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<UserPlacesRepository> userPlacesRepositoryProvider;

  /**
   * Like the other Providers, this is not invoked until get(), so the navigation SDK does not need
   * to exist when the factory is created.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  public MapActivityModule_ProviderHistorySearchEntryProviderFactory(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.userPlacesRepositoryProvider = userPlacesRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public HistorySearchEntryProvider get() {
    // Resolution order follows the module method's parameter order; if one Provider throws, the
    // ones after it and the module method are skipped.
    return providerHistorySearchEntryProvider(
        module,
        contextProvider.get(),
        historyRepositoryProvider.get(),
        userPlacesRepositoryProvider.get(),
        navigationSdkProvider.get());
  }

  public static MapActivityModule_ProviderHistorySearchEntryProviderFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    // Returns a new factory each time it is called; two factories made from the same arguments
    // share only the Providers and module passed in.
    return new MapActivityModule_ProviderHistorySearchEntryProviderFactory(module, contextProvider, historyRepositoryProvider, userPlacesRepositoryProvider, navigationSdkProvider);
  }

  public static HistorySearchEntryProvider providerHistorySearchEntryProvider(
      MapActivityModule instance, ContextProvider contextProvider,
      HistoryRepository historyRepository, UserPlacesRepository userPlacesRepository,
      NavigationSdk navigationSdk) {
    // A null from the module becomes a NullPointerException here, so every value handed out
    // through get() is non-null.
    return Preconditions.checkNotNullFromProvides(instance.providerHistorySearchEntryProvider(contextProvider, historyRepository, userPlacesRepository, navigationSdk));
  }
}
