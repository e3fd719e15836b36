/*
 * Returns the module's RetrofitMessageProvider.QueryParameterProvider, with no other dependencies
 * involved. Each get() calls provideQueryParameterProvider on the stored module, and a null result
 * causes an exception instead of a null injection.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.message.provider.RetrofitMessageProvider;

public final class MapActivityModule_ProvideQueryParameterProviderFactory implements Factory<RetrofitMessageProvider.QueryParameterProvider> {
  private final MapActivityModule module;

  public MapActivityModule_ProvideQueryParameterProviderFactory(MapActivityModule module) {
    this.module = module;
  }

  /**
   * There are no Provider fields here, so get() depends only on the module.
   */
  @Override
  public RetrofitMessageProvider.QueryParameterProvider get() {
    return provideQueryParameterProvider(module);
  }

  public static MapActivityModule_ProvideQueryParameterProviderFactory create(
      MapActivityModule module) {
    return new MapActivityModule_ProvideQueryParameterProviderFactory(module);
  }

  public static RetrofitMessageProvider.QueryParameterProvider provideQueryParameterProvider(MapActivityModule module) {
    // The module method takes no arguments. Any variation between calls comes from the module
    // itself.
    return Preconditions.checkNotNullFromProvides(module.provideQueryParameterProvider());
  }
}
