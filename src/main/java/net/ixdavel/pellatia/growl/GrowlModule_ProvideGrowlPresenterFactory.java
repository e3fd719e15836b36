/*
 * Dagger factory for GrowlRepository. On each get() it takes the Handler from its provider and
 * passes it to the module's provide method.
 */
package net.ixdavel.pellatia.growl;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;

public final class GrowlModule_ProvideGrowlPresenterFactory implements Factory<GrowlRepository> {
  private final GrowlModule module;

  private final Provider<Handler> handlerProvider;

  public GrowlModule_ProvideGrowlPresenterFactory(GrowlModule module,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GrowlRepository get() {
    // This class keeps no instance, so each get() calls the module method again.
    return provideGrowlPresenter(module, handlerProvider.get());
  }

  public static GrowlModule_ProvideGrowlPresenterFactory create(GrowlModule module,
      Provider<Handler> handlerProvider) {
    return new GrowlModule_ProvideGrowlPresenterFactory(module, handlerProvider);
  }

  public static GrowlRepository provideGrowlPresenter(GrowlModule instance, Handler uiHandler) {
    // A null return from the module becomes a NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.<GrowlRepository>checkNotNullFromProvides(instance.provideGrowlPresenter(uiHandler));
  }
}
