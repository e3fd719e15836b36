/*
 * Fills the two injected fields of a SearchFragment, the measurement unit provider and the search
 * view model, from providers held by the injector. injectMembers reads each provider once per call
 * and assigns the result straight to the fragment's field. The static inject methods let a caller
 * set one field at a time.
 */
package net.ixdavel.pellatia.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  public SearchFragment_MembersInjector(Provider<MeasurementUnitProvider> measurementUnitProvider,
      Provider<SearchViewModel> searchViewModelProvider) {
    this.measurementUnitProvider = measurementUnitProvider;
    this.searchViewModelProvider = searchViewModelProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<MeasurementUnitProvider> measurementUnitProvider,
      Provider<SearchViewModel> searchViewModelProvider) {
    return new SearchFragment_MembersInjector(measurementUnitProvider, searchViewModelProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectMeasurementUnitProvider(instance, measurementUnitProvider.get());
    injectSearchViewModel(instance, searchViewModelProvider.get());
  }

  public static void injectMeasurementUnitProvider(SearchFragment instance,
      MeasurementUnitProvider measurementUnitProvider) {
    // Direct assignment needs the fragment field to be visible within the package, which is why
    // the injector sits in the same package as SearchFragment.
    instance.measurementUnitProvider = measurementUnitProvider;
  }

  public static void injectSearchViewModel(SearchFragment instance,
      SearchViewModel searchViewModel) {
    instance.searchViewModel = searchViewModel;
  }
}
