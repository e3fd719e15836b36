/*
 * Builds ScreenNavigator objects from eight providers. They cover the preview layer, the camera
 * handler, the view models for the navigation, preview, search and suggestions screens, the stop
 * navigation receiver and the car context provider. The constructor and create only store the
 * providers, and nothing is resolved until get(), which asks every provider once and passes the
 * results to newInstance in constructor order. newInstance builds a navigator from dependencies
 * already in hand, skipping the providers.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler;
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenViewModel;
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreenViewModel;
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreenViewModel;
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreenViewModel;
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;

public final class ScreenNavigator_Factory implements Factory<ScreenNavigator> {
  private final Provider<PreviewLayer> previewLayerProvider;

  private final Provider<AndroidAutoCameraHandler> cameraHandlerProvider;

  /**
   * Resolved on every get(), so each navigator gets whatever view model this provider returns at
   * that moment, and the factory keeps no instance of its own.
   */
  private final Provider<NavigationScreenViewModel> navigationViewModelProvider;

  private final Provider<PreviewScreenViewModel> previewScreenViewModelProvider;

  private final Provider<SearchScreenViewModel> searchScreenViewModelProvider;

  private final Provider<SuggestionsScreenViewModel> suggestionsViewModelProvider;

  private final Provider<StopNavigationReceiver> stopNavigationReceiverProvider;

  private final Provider<CarContextProvider> carContextProvider;

  /**
   * Stores the providers as given without calling them, so building the factory does not touch the
   * car context or any view model.
   */
  public ScreenNavigator_Factory(Provider<PreviewLayer> previewLayerProvider,
      Provider<AndroidAutoCameraHandler> cameraHandlerProvider,
      Provider<NavigationScreenViewModel> navigationViewModelProvider,
      Provider<PreviewScreenViewModel> previewScreenViewModelProvider,
      Provider<SearchScreenViewModel> searchScreenViewModelProvider,
      Provider<SuggestionsScreenViewModel> suggestionsViewModelProvider,
      Provider<StopNavigationReceiver> stopNavigationReceiverProvider,
      Provider<CarContextProvider> carContextProvider) {
    this.previewLayerProvider = previewLayerProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.navigationViewModelProvider = navigationViewModelProvider;
    this.previewScreenViewModelProvider = previewScreenViewModelProvider;
    this.searchScreenViewModelProvider = searchScreenViewModelProvider;
    this.suggestionsViewModelProvider = suggestionsViewModelProvider;
    this.stopNavigationReceiverProvider = stopNavigationReceiverProvider;
    this.carContextProvider = carContextProvider;
  }

  @Override
  public ScreenNavigator get() {
    // Providers are asked left to right, preview layer first and car context last. If any one
    // throws, the rest are not asked and no navigator is built, and each successful call yields a
    // new navigator.
    return newInstance(previewLayerProvider.get(), cameraHandlerProvider.get(), navigationViewModelProvider.get(), previewScreenViewModelProvider.get(), searchScreenViewModelProvider.get(), suggestionsViewModelProvider.get(), stopNavigationReceiverProvider.get(), carContextProvider.get());
  }

  public static ScreenNavigator_Factory create(Provider<PreviewLayer> previewLayerProvider,
      Provider<AndroidAutoCameraHandler> cameraHandlerProvider,
      Provider<NavigationScreenViewModel> navigationViewModelProvider,
      Provider<PreviewScreenViewModel> previewScreenViewModelProvider,
      Provider<SearchScreenViewModel> searchScreenViewModelProvider,
      Provider<SuggestionsScreenViewModel> suggestionsViewModelProvider,
      Provider<StopNavigationReceiver> stopNavigationReceiverProvider,
      Provider<CarContextProvider> carContextProvider) {
    return new ScreenNavigator_Factory(previewLayerProvider, cameraHandlerProvider, navigationViewModelProvider, previewScreenViewModelProvider, searchScreenViewModelProvider, suggestionsViewModelProvider, stopNavigationReceiverProvider, carContextProvider);
  }

  public static ScreenNavigator newInstance(PreviewLayer previewLayer,
      AndroidAutoCameraHandler cameraHandler, NavigationScreenViewModel navigationViewModel,
      PreviewScreenViewModel previewScreenViewModel,
      SearchScreenViewModel searchScreenViewModel,
      SuggestionsScreenViewModel suggestionsViewModel,
      StopNavigationReceiver stopNavigationReceiver, CarContextProvider carContextProvider) {
    // Arguments pass straight through to the ScreenNavigator constructor in the same order, with
    // no null checks at this step.
    return new ScreenNavigator(previewLayer, cameraHandler, navigationViewModel, previewScreenViewModel, searchScreenViewModel, suggestionsViewModel, stopNavigationReceiver, carContextProvider);
  }
}
