/*
 * Builds an UpdatePreviewLayerUseCase for dependency injection by delegating to
 * PreviewModule.INSTANCE.provideUpdatePreviewLayerUseCase. The three providers are held unresolved
 * until get() is called. get() then pulls a PreviewLayer, a PreviewConfigurationRepository and a
 * PreviewResultRepository and hands them to the static provide method. That method null-checks the
 * module result before returning it.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase;
import net.ixdavel.pellatia.feature.preview.ui.map.PreviewLayer;

public final class PreviewModule_ProvideUpdatePreviewLayerUseCaseFactory implements Factory<UpdatePreviewLayerUseCase> {
  /**
   * Each provider is asked for its value anew on every get(). This class keeps no instance of its
   * own, so whether the result is shared depends on the providers passed in.
   */
  private final Provider<PreviewLayer> previewLayerProvider;

  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  private final Provider<PreviewResultRepository> previewResultRepositoryProvider;

  public PreviewModule_ProvideUpdatePreviewLayerUseCaseFactory(
      Provider<PreviewLayer> previewLayerProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider) {
    this.previewLayerProvider = previewLayerProvider;
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.previewResultRepositoryProvider = previewResultRepositoryProvider;
  }

  @Override
  public UpdatePreviewLayerUseCase get() {
    // Java evaluates the three provider calls left to right. If one throws, the later providers
    // are never called and no use case is built.
    return provideUpdatePreviewLayerUseCase(previewLayerProvider.get(), previewConfigurationRepositoryProvider.get(), previewResultRepositoryProvider.get());
  }

  public static PreviewModule_ProvideUpdatePreviewLayerUseCaseFactory create(
      Provider<PreviewLayer> previewLayerProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider) {
    return new PreviewModule_ProvideUpdatePreviewLayerUseCaseFactory(previewLayerProvider, previewConfigurationRepositoryProvider, previewResultRepositoryProvider);
  }

  public static UpdatePreviewLayerUseCase provideUpdatePreviewLayerUseCase(
      PreviewLayer previewLayer, PreviewConfigurationRepository previewConfigurationRepository,
      PreviewResultRepository previewResultRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.provideUpdatePreviewLayerUseCase(previewLayer, previewConfigurationRepository, previewResultRepository));
  }
}
