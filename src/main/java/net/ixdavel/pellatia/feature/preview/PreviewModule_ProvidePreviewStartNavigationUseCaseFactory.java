/*
 * Supplies a PreviewStartNavigationUseCase for Dagger by combining the preview configuration
 * repository with a StartNavigationUseCase and handing both to PreviewModule INSTANCE. The
 * providers are held unresolved until get(), which asks for the repository first and then the
 * navigation use case. The module's result passes Dagger's null check, so a null becomes an
 * exception rather than an injected value.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase;

public final class PreviewModule_ProvidePreviewStartNavigationUseCaseFactory implements Factory<PreviewStartNavigationUseCase> {
  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  /**
   * The StartNavigationUseCase arrives as a finished object, so this factory neither sees nor
   * controls the settings it was built with.
   */
  private final Provider<StartNavigationUseCase> startNavigationUseCaseProvider;

  public PreviewModule_ProvidePreviewStartNavigationUseCaseFactory(
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider) {
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.startNavigationUseCaseProvider = startNavigationUseCaseProvider;
  }

  /**
   * Each call re-resolves both providers. Whether a new PreviewStartNavigationUseCase comes back
   * per call depends on the module method, as this class caches nothing.
   */
  @Override
  public PreviewStartNavigationUseCase get() {
    return providePreviewStartNavigationUseCase(previewConfigurationRepositoryProvider.get(), startNavigationUseCaseProvider.get());
  }

  public static PreviewModule_ProvidePreviewStartNavigationUseCaseFactory create(
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider) {
    return new PreviewModule_ProvidePreviewStartNavigationUseCaseFactory(previewConfigurationRepositoryProvider, startNavigationUseCaseProvider);
  }

  public static PreviewStartNavigationUseCase providePreviewStartNavigationUseCase(
      PreviewConfigurationRepository previewConfigurationRepository,
      StartNavigationUseCase startNavigationUseCase) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewStartNavigationUseCase(previewConfigurationRepository, startNavigationUseCase));
  }
}
