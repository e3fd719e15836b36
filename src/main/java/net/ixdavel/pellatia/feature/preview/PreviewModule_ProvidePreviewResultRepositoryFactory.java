/*
 * Supplies a PreviewResultRepository through PreviewModule.INSTANCE, the same way the
 * configuration repository factory does.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreviewModule_ProvidePreviewResultRepositoryFactory implements Factory<PreviewResultRepository> {
  @Override
  public PreviewResultRepository get() {
    return providePreviewResultRepository();
  }

  // No fields, so one shared instance is enough for every injection site.
  public static PreviewModule_ProvidePreviewResultRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Any reuse of the repository is decided by the module method; a null result fails here with an
  // exception.
  public static PreviewResultRepository providePreviewResultRepository() {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewResultRepository());
  }

  // JVM class initialization makes this lazy singleton thread-safe without locking.
  private static final class InstanceHolder {
    static final PreviewModule_ProvidePreviewResultRepositoryFactory INSTANCE = new PreviewModule_ProvidePreviewResultRepositoryFactory();
  }
}
