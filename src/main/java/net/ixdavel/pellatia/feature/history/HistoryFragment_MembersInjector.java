/*
 * Fills the eight @Inject fields of HistoryFragment from the providers it is built with. The
 * providers come in through the constructor or through create, and injectMembers calls get on each
 * of them once per fragment and assigns the fields in a fixed order, ending with the navigation
 * SDK. Each static inject method writes a single field, so it can also be used on its own. Whether
 * a get call returns a shared or a new instance depends on the binding's scope; in HistoryModule
 * the adapter, repository and entry updater are singletons.
 */
package net.ixdavel.pellatia.feature.history;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryEntryUpdater> historyEntryUpdaterProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<HistoryAdapter> historyAdapterProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<Executor> executorProvider;

  // Despite its name, this field holds a Provider of ContextProvider, not a ContextProvider.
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
    // Every call fetches a new value from each provider, so injecting two fragments calls each get
    // twice; injecting the entry updater is what first creates it and registers its listener.
    injectHistoryEntryUpdater(instance, historyEntryUpdaterProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryAdapter(instance, historyAdapterProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectContextProvider(instance, contextProvider.get());
    injectUserPlacesRepository(instance, userPlacesRepositoryProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
  }

  // The annotation names the HistoryFragment field that this method assigns, and each inject
  // method below follows the same pattern.
  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.historyEntryUpdater")
  public static void injectHistoryEntryUpdater(HistoryFragment instance,
      HistoryEntryUpdater historyEntryUpdater) {
    instance.historyEntryUpdater = historyEntryUpdater;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.historyRepository")
  public static void injectHistoryRepository(HistoryFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.historyAdapter")
  public static void injectHistoryAdapter(HistoryFragment instance,
      HistoryAdapter historyAdapter) {
    instance.historyAdapter = historyAdapter;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.handler")
  public static void injectHandler(HistoryFragment instance, Handler handler) {
    instance.handler = handler;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.executor")
  public static void injectExecutor(HistoryFragment instance, Executor executor) {
    instance.executor = executor;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.contextProvider")
  public static void injectContextProvider(HistoryFragment instance,
      ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.userPlacesRepository")
  public static void injectUserPlacesRepository(HistoryFragment instance,
      UserPlacesRepository userPlacesRepository) {
    instance.userPlacesRepository = userPlacesRepository;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.history.HistoryFragment.navigationSdk")
  public static void injectNavigationSdk(HistoryFragment instance, NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }
}
