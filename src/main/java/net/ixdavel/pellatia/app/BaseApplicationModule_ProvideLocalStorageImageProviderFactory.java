/*
 * Supplies the local storage ImageProvider. The module method takes no arguments, so this factory
 * depends only on the module instance it is given.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.common.media.ImageProvider;

public final class BaseApplicationModule_ProvideLocalStorageImageProviderFactory implements Factory<ImageProvider> {
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvideLocalStorageImageProviderFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public ImageProvider get() {
    // Nothing is cached here: each call runs the module method again.
    return provideLocalStorageImageProvider(module);
  }

  public static BaseApplicationModule_ProvideLocalStorageImageProviderFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideLocalStorageImageProviderFactory(module);
  }

  public static ImageProvider provideLocalStorageImageProvider(BaseApplicationModule instance) {
    // Rejects a null result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStorageImageProvider());
  }
}
