/*
 * Holds one provider per injected field of HistoryFragment. injectMembers fetches a value from
 * each provider and assigns it directly to the matching public field, which is why those fields
 * must stay public. Each static inject method sets a single field and can be called on its own.
 * create and the constructor only store the providers. Each injection calls get() again, so
 * whether two fragments share a value depends on how each provider is scoped.
 */
package net.ixdavel.pellatia.history;

import android.os.Handler;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.userplace.UserPlacesRepository;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryEntryUpdater> historyEntryUpdaterProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<HistoryAdapter> historyAdapterProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<Executor> executorProvider;

  /**
   * A provider of ContextProvider, not a ContextProvider itself. Its get() result goes into the
   * fragment field of the same name.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<UserPlacesRepository> userPlacesRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public HistoryFragment_MembersInjector(
      Provider<HistoryEntryUpdater> historyEntryUpdaterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<HistoryAdapter> historyAdapterProvider, Provider<Handler> handlerProvider,
      Provider<Executor> executorProvider, Provider<ContextProvider> contextProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.historyEntryUpdaterProvider = historyEntryUpdaterProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyAdapterProvider = historyAdapterProvider;
    this.handlerProvider = handlerProvider;
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
    this.userPlacesRepositoryProvider = userPlacesRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<HistoryFragment> create(
      Provider<HistoryEntryUpdater> historyEntryUpdaterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<HistoryAdapter> historyAdapterProvider, Provider<Handler> handlerProvider,
      Provider<Executor> executorProvider, Provider<ContextProvider> contextProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new HistoryFragment_MembersInjector(historyEntryUpdaterProvider, historyRepositoryProvider, historyAdapterProvider, handlerProvider, executorProvider, contextProvider, userPlacesRepositoryProvider, navigationSdkProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectHistoryEntryUpdater(instance, historyEntryUpdaterProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryAdapter(instance, historyAdapterProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectContextProvider(instance, contextProvider.get());
    injectUserPlacesRepository(instance, userPlacesRepositoryProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
  }

  /**
   * Each static helper below assigns one field with no null check, so a null value from a provider
   * is stored as null.
   */
  public static void injectHistoryEntryUpdater(HistoryFragment instance,
      HistoryEntryUpdater historyEntryUpdater) {
    instance.historyEntryUpdater = historyEntryUpdater;
  }

  public static void injectHistoryRepository(HistoryFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryAdapter(HistoryFragment instance, HistoryAdapter historyAdapter) {
    instance.historyAdapter = historyAdapter;
  }

  public static void injectHandler(HistoryFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectExecutor(HistoryFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectContextProvider(HistoryFragment instance,
      ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }

  public static void injectUserPlacesRepository(HistoryFragment instance,
      UserPlacesRepository userPlacesRepository) {
    instance.userPlacesRepository = userPlacesRepository;
  }

  public static void injectNavigationSdk(HistoryFragment instance, NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }
}
