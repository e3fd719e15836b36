/*
 * Supplies a PreviewConfigurationRepository to Dagger by delegating to PreviewModule.INSTANCE,
 * with get() and the static provider sharing one path.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreviewModule_ProvidePreviewConfigurationRepositoryFactory implements Factory<PreviewConfigurationRepository> {
  @Override
  public PreviewConfigurationRepository get() {
    return providePreviewConfigurationRepository();
  }

  // Always hands back the same stateless factory, so every consumer shares one instance.
  public static PreviewModule_ProvidePreviewConfigurationRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Asks the module afresh on each call and throws if the module returns null.
  public static PreviewConfigurationRepository providePreviewConfigurationRepository() {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewConfigurationRepository());
  }

  // Holder idiom: the factory is built only when create() first touches this class.
  private static final class InstanceHolder {
    static final PreviewModule_ProvidePreviewConfigurationRepositoryFactory INSTANCE = new PreviewModule_ProvidePreviewConfigurationRepositoryFactory();
  }
}
