/*
 * Supplies an AnimatePreviewCameraUseCase for Dagger by forwarding four dependencies to the shared
 * PreviewModule INSTANCE: a camera handler, the preview configuration and result repositories, and
 * a location repository. Providers are only stored at construction. get() resolves them once per
 * call in declaration order and passes the values to the static provide method. The module's
 * return value is null-checked before it reaches the caller, so the use case handed out is never
 * null.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;
import net.ixdavel.pellatia.feature.preview.domain.usecase.AnimatePreviewCameraUseCase;

public final class PreviewModule_ProvideAnimatePreviewCameraUseCaseFactory implements Factory<AnimatePreviewCameraUseCase> {
  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider;

  private final Provider<PreviewResultRepository> previewResultRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * The constructor keeps the providers unresolved, so building this factory never triggers
   * creation of the camera handler or the repositories.
   */
  public PreviewModule_ProvideAnimatePreviewCameraUseCaseFactory(
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.previewConfigurationRepositoryProvider = previewConfigurationRepositoryProvider;
    this.previewResultRepositoryProvider = previewResultRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  /**
   * Each call asks all four providers again. A scoped provider returns a shared instance, while an
   * unscoped one may build a new dependency per call.
   */
  @Override
  public AnimatePreviewCameraUseCase get() {
    return provideAnimatePreviewCameraUseCase(cameraHandlerProvider.get(), previewConfigurationRepositoryProvider.get(), previewResultRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static PreviewModule_ProvideAnimatePreviewCameraUseCaseFactory create(
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<PreviewConfigurationRepository> previewConfigurationRepositoryProvider,
      Provider<PreviewResultRepository> previewResultRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new PreviewModule_ProvideAnimatePreviewCameraUseCaseFactory(cameraHandlerProvider, previewConfigurationRepositoryProvider, previewResultRepositoryProvider, locationRepositoryProvider);
  }

  /**
   * Usable without providers when the four values are already at hand. A null result from
   * PreviewModule raises a NullPointerException here rather than being returned.
   */
  public static AnimatePreviewCameraUseCase provideAnimatePreviewCameraUseCase(
      CameraHandler cameraHandler,
      PreviewConfigurationRepository previewConfigurationRepository,
      PreviewResultRepository previewResultRepository, LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.provideAnimatePreviewCameraUseCase(cameraHandler, previewConfigurationRepository, previewResultRepository, locationRepository));
  }
}
