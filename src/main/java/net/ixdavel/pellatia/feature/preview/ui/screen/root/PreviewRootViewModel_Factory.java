/*
 * Builds PreviewRootViewModel instances from seven injected providers: the constructor or create
 * stores the providers without resolving them, and each get call asks every provider for a value
 * and passes the seven results, in constructor order, to newInstance. newInstance is the single
 * place that calls the view model constructor, so a caller that already holds the dependencies can
 * use it and skip the providers entirely.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase;
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget;

public final class PreviewRootViewModel_Factory implements Factory<PreviewRootViewModel> {
  /**
   * Typed to PreviewNavigationTarget, so only a navigator over that target type can be supplied
   * here.
   */
  private final Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider;

  private final Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider;

  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  private final Provider<PreviewResultRepository> previewResultRepositoryProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  private final Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider;

  public PreviewRootViewModel_Factory(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider) {
    // Only references are kept; no provider is called until get, so constructing the factory never
    // builds any dependency.
    this.navigatorProvider = navigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.previewResultRepositoryProvider = previewResultRepositoryProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
    this.updatePreviewLayerUseCaseProvider = updatePreviewLayerUseCaseProvider;
  }

  /**
   * Each call yields a new PreviewRootViewModel; Java evaluates the arguments left to right, so
   * the navigator is fetched first, and if any provider throws, the providers after it are never
   * asked.
   */
  @Override
  public PreviewRootViewModel get() {
    return newInstance(navigatorProvider.get(), appNavigatorProvider.get(), previewConfigurationRepositoryProvider.get(), previewResultRepositoryProvider.get(), vehicleConfigProvider.get(), routeOptionsProvider.get(), updatePreviewLayerUseCaseProvider.get());
  }

  /**
   * Static entry equivalent to the constructor, returning a factory bound to the same seven
   * providers.
   */
  public static PreviewRootViewModel_Factory create(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider) {
    return new PreviewRootViewModel_Factory(navigatorProvider, appNavigatorProvider, previewConfigurationRepositoryProvider, previewResultRepositoryProvider, vehicleConfigProvider, routeOptionsProvider, updatePreviewLayerUseCaseProvider);
  }

  /**
   * Forwards already resolved values unchanged and in the same order to the constructor, so a
   * change to the view model's constructor signature needs matching changes here and in get.
   */
  public static PreviewRootViewModel newInstance(
      StackNavigator<PreviewNavigationTarget> navigator,
      StackNavigator<AppScreenNavigationTarget> appNavigator,
      PreviewConfigurationRepository previewConfigurationRepository,
      PreviewResultRepository previewResultRepository, VehicleConfigProvider vehicleConfigProvider,
      RouteOptionsProvider routeOptionsProvider,
      UpdatePreviewLayerUseCase updatePreviewLayerUseCase) {
    return new PreviewRootViewModel(navigator, appNavigator, previewConfigurationRepository, previewResultRepository, vehicleConfigProvider, routeOptionsProvider, updatePreviewLayerUseCase);
  }
}
