/*
 * Supplies a HistoryRepository to the Dagger graph by pulling a HistoryStorage and a NavigationSdk
 * from their providers and handing both to HistoryModule.provideHistoryRepository. get() resolves
 * the two providers on each call and passes the results to the static helper, which get() and
 * direct callers share.
 */
package net.ixdavel.pellatia.feature.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage;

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
    // Storage is resolved before the SDK, and the factory keeps no instance, so every call asks
    // the module again.
    return provideHistoryRepository(module, historyStorageProvider.get(), navigationSdkProvider.get());
  }

  public static HistoryModule_ProvideHistoryRepositoryFactory create(HistoryModule module,
      Provider<HistoryStorage> historyStorageProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new HistoryModule_ProvideHistoryRepositoryFactory(module, historyStorageProvider, navigationSdkProvider);
  }

  public static HistoryRepository provideHistoryRepository(HistoryModule instance,
      HistoryStorage historyStorage, NavigationSdk navigationSdk) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(historyStorage, navigationSdk));
  }
}
