/*
 * Hands Dagger a Context by passing the Context from another Provider through
 * PellatiaApplicationModule.provideContext. Whatever that method returns becomes the value of this
 * binding, so the same type is both input and output here.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PellatiaApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final PellatiaApplicationModule module;

  private final Provider<Context> contextProvider;

  public PellatiaApplicationModule_ProvideContextFactory(PellatiaApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // The inner Provider is resolved on every call, and a null from the module method ends in a
    // NullPointerException from checkNotNullFromProvides.
    return provideContext(module, contextProvider.get());
  }

  public static PellatiaApplicationModule_ProvideContextFactory create(
      PellatiaApplicationModule module, Provider<Context> contextProvider) {
    return new PellatiaApplicationModule_ProvideContextFactory(module, contextProvider);
  }

  public static Context provideContext(PellatiaApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
