/*
 * Supplies a LoadPreviewUseCase for Dagger from five dependencies: the multiplatform
 * PreviewComponent, the preview configuration and result repositories, a location repository and
 * PellatiaConfig. The constructor and create store the providers. get() resolves each once per call
 * in that order and hands them, through the static provide method, to PreviewModule INSTANCE. The
 * result must be non-null, because Dagger's Preconditions check turns a null into an exception.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.preview.PreviewComponent;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.LoadPreviewUseCase;

public final class PreviewModule_ProvideLoadPreviewUseCaseFactory implements Factory<LoadPreviewUseCase> {
  private final Provider<PreviewComponent> previewComponentProvider;

  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  private final Provider<PreviewResultRepository> previewResultRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  /**
   * Storing providers rather than values keeps construction cheap, since none of the five
   * dependencies is created until get() runs.
   */
  public PreviewModule_ProvideLoadPreviewUseCaseFactory(
      Provider<PreviewComponent> previewComponentProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.previewComponentProvider = previewComponentProvider;
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.previewResultRepositoryProvider = previewResultRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  /**
   * Calling this twice asks all five providers twice. Only the module method and the providers'
   * own scoping decide whether the same use case comes back.
   */
  @Override
  public LoadPreviewUseCase get() {
    return provideLoadPreviewUseCase(previewComponentProvider.get(), previewConfigurationRepositoryProvider.get(), previewResultRepositoryProvider.get(), locationRepositoryProvider.get(), pellatiaConfigProvider.get());
  }

  public static PreviewModule_ProvideLoadPreviewUseCaseFactory create(
      Provider<PreviewComponent> previewComponentProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new PreviewModule_ProvideLoadPreviewUseCaseFactory(previewComponentProvider, previewConfigurationRepositoryProvider, previewResultRepositoryProvider, locationRepositoryProvider, pellatiaConfigProvider);
  }

  /**
   * The argument order mirrors the module method. The two repository parameters have different
   * types, so passing them in the wrong order would not compile.
   */
  public static LoadPreviewUseCase provideLoadPreviewUseCase(PreviewComponent previewComponent,
      PreviewConfigurationRepository previewConfigurationRepository,
      PreviewResultRepository previewResultRepository, LocationRepository locationRepository,
      PellatiaConfig pellatiaConfig) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.provideLoadPreviewUseCase(previewComponent, previewConfigurationRepository, previewResultRepository, locationRepository, pellatiaConfig));
  }
}
