/*
 * Creates JourneyDetailsScreenViewModel instances for dependency injection from a stack navigator
 * over PreviewNavigationTarget, a PreviewStartNavigationUseCase and an OpenThirdPartyLinkUseCase.
 * create() and the constructor only store the providers. get() resolves all three and passes them
 * to newInstance, which calls the view model constructor directly.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase;
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget;

public final class JourneyDetailsScreenViewModel_Factory implements Factory<JourneyDetailsScreenViewModel> {
  /**
   * The type argument PreviewNavigationTarget means only a provider of a navigator over that
   * target type can be supplied here; a navigator over another target type is rejected at compile
   * time.
   */
  private final Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider;

  private final Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider;

  private final Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider;

  public JourneyDetailsScreenViewModel_Factory(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider,
      Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.previewStartNavigationUseCaseProvider = previewStartNavigationUseCaseProvider;
    this.openThirdPartyLinkUseCaseProvider = openThirdPartyLinkUseCaseProvider;
  }

  @Override
  public JourneyDetailsScreenViewModel get() {
    // Every call resolves the providers again, and newInstance uses new, so each get() returns a
    // distinct view model. The arguments are resolved left to right and must stay in constructor
    // order.
    return newInstance(navigatorProvider.get(), previewStartNavigationUseCaseProvider.get(), openThirdPartyLinkUseCaseProvider.get());
  }

  public static JourneyDetailsScreenViewModel_Factory create(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider,
      Provider<PreviewStartNavigationUseCase> previewStartNavigationUseCaseProvider,
      Provider<OpenThirdPartyLinkUseCase> openThirdPartyLinkUseCaseProvider) {
    return new JourneyDetailsScreenViewModel_Factory(navigatorProvider, previewStartNavigationUseCaseProvider, openThirdPartyLinkUseCaseProvider);
  }

  public static JourneyDetailsScreenViewModel newInstance(
      StackNavigator<PreviewNavigationTarget> navigator,
      PreviewStartNavigationUseCase previewStartNavigationUseCase,
      OpenThirdPartyLinkUseCase openThirdPartyLinkUseCase) {
    // No null check is applied here, unlike the module provide path, so arguments reach the
    // constructor exactly as given.
    return new JourneyDetailsScreenViewModel(navigator, previewStartNavigationUseCase, openThirdPartyLinkUseCase);
  }
}
