/*
 * Assembles PreviewScreenViewModel instances from ten dependencies: two stack navigators, the
 * preview configuration and result repositories, five preview use cases and a HelpCenterHandler.
 * The constructor and create() store only providers, so nothing is resolved until get(). get()
 * asks each provider once per call and forwards the values to newInstance in the order the view
 * model constructor declares. newInstance can also be called directly with concrete objects,
 * bypassing the providers entirely.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.AnimatePreviewCameraUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.LoadPreviewUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase;
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;

public final class PreviewScreenViewModel_Factory implements Factory<PreviewScreenViewModel> {
  /**
   * Navigator over PreviewNavigationTarget. Its type argument is what separates it from
   * appNavigatorProvider, so swapping the two in a call fails to compile instead of silently
   * mixing up navigators.
   */
  private final Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider;

  /**
   * Second navigator, typed on AppScreenNavigationTarget. The view model receives it alongside the
   * preview navigator, and it is resolved second in get().
   */
  private final Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider;

  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  /**
   * Both repositories are passed straight through to the view model. The same repository types are
   * also inputs to the UpdatePreviewLayerUseCase module method, but whether the instances are
   * shared depends on how their providers are bound.
   */
  private final Provider<PreviewResultRepository> previewResultRepositoryProvider;

  private final Provider<LoadPreviewUseCase> loadPreviewUseCaseProvider;

  /**
   * Provides the use case type that PreviewModule's provide method returns. This factory receives
   * it only through a provider and never calls the module itself.
   */
  private final Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider;

  private final Provider<AnimatePreviewCameraUseCase> animatePreviewCameraUseCaseProvider;

  private final Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider;

  private final Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider;

  /**
   * HelpCenterHandler is resolved last in get(), after all the preview-specific dependencies.
   */
  private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

  public PreviewScreenViewModel_Factory(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LoadPreviewUseCase> loadPreviewUseCaseProvider,
      Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider,
      Provider<AnimatePreviewCameraUseCase> animatePreviewCameraUseCaseProvider,
      Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider,
      Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.previewResultRepositoryProvider = previewResultRepositoryProvider;
    this.loadPreviewUseCaseProvider = loadPreviewUseCaseProvider;
    this.updatePreviewLayerUseCaseProvider = updatePreviewLayerUseCaseProvider;
    this.animatePreviewCameraUseCaseProvider = animatePreviewCameraUseCaseProvider;
    this.previewStartNavigationUseCaseProvider = previewStartNavigationUseCaseProvider;
    this.openThirdPartyLinkUseCaseProvider = openThirdPartyLinkUseCaseProvider;
    this.helpCenterHandlerProvider = helpCenterHandlerProvider;
  }

  @Override
  public PreviewScreenViewModel get() {
    // The ten provider calls run left to right in one expression, so a failure in any provider
    // stops the later ones and no view model is built. Adding a dependency means adding a field, a
    // constructor parameter and a create() parameter, plus an argument here in the same position.
    return newInstance(navigatorProvider.get(), appNavigatorProvider.get(), previewConfigurationRepositoryProvider.get(), previewResultRepositoryProvider.get(), loadPreviewUseCaseProvider.get(), updatePreviewLayerUseCaseProvider.get(), animatePreviewCameraUseCaseProvider.get(), previewStartNavigationUseCaseProvider.get(), openThirdPartyLinkUseCaseProvider.get(), helpCenterHandlerProvider.get());
  }

  public static PreviewScreenViewModel_Factory create(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LoadPreviewUseCase> loadPreviewUseCaseProvider,
      Provider<UpdatePreviewLayerUseCase> updatePreviewLayerUseCaseProvider,
      Provider<AnimatePreviewCameraUseCase> animatePreviewCameraUseCaseProvider,
      Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider,
      Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    // Mirrors the constructor. Its parameter order must match exactly, since many positions differ
    // only by provider type and a mismatch would either fail to compile or pass the wrong
    // provider.
    return new PreviewScreenViewModel_Factory(navigatorProvider, appNavigatorProvider, previewConfigurationRepositoryProvider, previewResultRepositoryProvider, loadPreviewUseCaseProvider, updatePreviewLayerUseCaseProvider, animatePreviewCameraUseCaseProvider, previewStartNavigationUseCaseProvider, openThirdPartyLinkUseCaseProvider, helpCenterHandlerProvider);
  }

  public static PreviewScreenViewModel newInstance(
      StackNavigator<PreviewNavigationTarget> navigator,
      StackNavigator<AppScreenNavigationTarget> appNavigator,
      PreviewConfigurationRepository previewConfigurationRepository,
      PreviewResultRepository previewResultRepository,
      LoadPreviewUseCase loadPreviewUseCase, UpdatePreviewLayerUseCase updatePreviewLayerUseCase,
      AnimatePreviewCameraUseCase animatePreviewCameraUseCase,
      PreviewStartNavigationUseCase previewStartNavigationUseCase,
      OpenThirdPartyLinkUseCase openThirdPartyLinkUseCase, HelpCenterHandler helpCenterHandler) {
    // Constructs a fresh view model on every call and applies no null checks, so any null
    // dependency reaches the constructor as is.
    return new PreviewScreenViewModel(navigator, appNavigator, previewConfigurationRepository, previewResultRepository, loadPreviewUseCase, updatePreviewLayerUseCase, animatePreviewCameraUseCase, previewStartNavigationUseCase, openThirdPartyLinkUseCase, helpCenterHandler);
  }
}
