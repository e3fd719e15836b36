/*
 * Produces a SearchViewModel.EmptyListEntryProvider for injection by delegating to
 * MapActivityModule.providerEmptyListEntryProvider. It takes five inputs: the location data
 * source, a HistorySearchEntryProvider, and the history, user-place and suggestion repositories.
 * One of these inputs is itself an entry-provider binding, so building this object first needs
 * that binding satisfied. Each get() resolves all five Providers in order, calls the module, and
 * throws if the module hands back null.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;
import net.ixdavel.pellatia.search.HistorySearchEntryProvider;
import net.ixdavel.pellatia.search.SearchViewModel;

public final class MapActivityModule_ProviderEmptyListEntryProviderFactory implements Factory<SearchViewModel.EmptyListEntryProvider> {
  private final MapActivityModule module;

  private final Provider<LocationDataSource> locationDataSourceProvider;

  /**
   * Holds a Provider, not the HistorySearchEntryProvider itself; the instance is obtained only
   * inside get(), alongside the repositories.
   */
  private final Provider<HistorySearchEntryProvider> historySearchEntryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<UserPlacesRepository> userPlacesRepositoryProvider;

  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public MapActivityModule_ProviderEmptyListEntryProviderFactory(
      MapActivityModule module, Provider<LocationDataSource> locationDataSourceProvider,
      Provider<HistorySearchEntryProvider> historySearchEntryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.module = module;
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.historySearchEntryProvider = historySearchEntryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.userPlacesRepositoryProvider = userPlacesRepositoryProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SearchViewModel.EmptyListEntryProvider get() {
    // Every call re-resolves all five Providers before reaching the module, so any failure in
    // constructing a dependency surfaces here rather than at factory construction.
    return providerEmptyListEntryProvider(
        module,
        locationDataSourceProvider.get(),
        historySearchEntryProvider.get(),
        historyRepositoryProvider.get(),
        userPlacesRepositoryProvider.get(),
        suggestionRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; argument order must match the constructor's, since both
   * sides take Providers with distinct types but the same position-based wiring.
   */
  public static MapActivityModule_ProviderEmptyListEntryProviderFactory create(
      MapActivityModule module, Provider<LocationDataSource> locationDataSourceProvider,
      Provider<HistorySearchEntryProvider> historySearchEntryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new MapActivityModule_ProviderEmptyListEntryProviderFactory(module, locationDataSourceProvider, historySearchEntryProvider, historyRepositoryProvider, userPlacesRepositoryProvider, suggestionRepositoryProvider);
  }

  public static SearchViewModel.EmptyListEntryProvider providerEmptyListEntryProvider(
      MapActivityModule instance, LocationDataSource locationDataSource,
      HistorySearchEntryProvider historySearchEntryProvider,
      HistoryRepository historyRepository, UserPlacesRepository userPlacesRepository,
      SuggestionRepository suggestionRepository) {
    // The module result passes through checkNotNullFromProvides, which throws NullPointerException
    // for a null value instead of letting SearchViewModel receive one.
    return Preconditions.checkNotNullFromProvides(instance.providerEmptyListEntryProvider(locationDataSource, historySearchEntryProvider, historyRepository, userPlacesRepository, suggestionRepository));
  }
}
