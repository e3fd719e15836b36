/*
 * Supplies HistoryRepository by fetching the storage and the navigation SDK from their providers
 * on each get() call and passing them to the module method, which wraps them in a
 * DestinationAwareHistoryRepository. A null result throws instead of being returned. Caching for
 * the singleton scope is not done here, so each direct get() builds a new repository.
 */
package net.ixdavel.pellatia.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.history.storage.HistoryStorage;

public final class HistoryModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final HistoryModule module;

  private final Provider<HistoryStorage> historyStorageProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public HistoryModule_ProvideHistoryRepositoryFactory(HistoryModule module,
      Provider<HistoryStorage> historyStorageProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.historyStorageProvider = historyStorageProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public HistoryRepository get() {
    // The storage is passed before the SDK, matching the module method's parameter order rather
    // than the repository constructor's.
    return provideHistoryRepository(module, historyStorageProvider.get(), navigationSdkProvider.get());
  }

  public static HistoryModule_ProvideHistoryRepositoryFactory create(HistoryModule module,
      Provider<HistoryStorage> historyStorageProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new HistoryModule_ProvideHistoryRepositoryFactory(module, historyStorageProvider, navigationSdkProvider);
  }

  public static HistoryRepository provideHistoryRepository(HistoryModule instance,
      HistoryStorage historyStorage, NavigationSdk navigationSdk) {
    // The module's return value is null-checked here, so a null repository fails at provision time
    // rather than when the fragment first uses it.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(historyStorage, navigationSdk));
  }
}
