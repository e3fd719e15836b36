/*
 * Creates a PaddingProvider from an Android Context by forwarding to
 * MapActivityModule.providesPaddingProvider. Each get() resolves the Context and passes it through
 * the static helper, which throws NullPointerException if the module returns null.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;

public final class MapActivityModule_ProvidesPaddingProviderFactory implements Factory<PaddingProvider> {
  private final MapActivityModule module;

  private final Provider<Context> contextProvider;

  public MapActivityModule_ProvidesPaddingProviderFactory(MapActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaddingProvider get() {
    // Nothing is memoised here, so each get() asks the module for a PaddingProvider again with a
    // newly requested Context.
    return providesPaddingProvider(module, contextProvider.get());
  }

  public static MapActivityModule_ProvidesPaddingProviderFactory create(MapActivityModule module,
      Provider<Context> contextProvider) {
    return new MapActivityModule_ProvidesPaddingProviderFactory(module, contextProvider);
  }

  public static PaddingProvider providesPaddingProvider(MapActivityModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesPaddingProvider(context));
  }
}
