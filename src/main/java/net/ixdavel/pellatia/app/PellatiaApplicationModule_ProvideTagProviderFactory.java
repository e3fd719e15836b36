/*
 * Supplies TagProvider values from PellatiaApplicationModule.provideTagProvider, which needs no
 * other bindings, so every get() simply calls the module again.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feedback.zendesk.TagProvider;

public final class PellatiaApplicationModule_ProvideTagProviderFactory implements Factory<TagProvider> {
  private final PellatiaApplicationModule module;

  public PellatiaApplicationModule_ProvideTagProviderFactory(PellatiaApplicationModule module) {
    this.module = module;
  }

  @Override
  public TagProvider get() {
    return provideTagProvider(module);
  }

  public static PellatiaApplicationModule_ProvideTagProviderFactory create(
      PellatiaApplicationModule module) {
    return new PellatiaApplicationModule_ProvideTagProviderFactory(module);
  }

  /**
   * Forwards to the module and throws a NullPointerException if it returns null, so injected
   * TagProvider references are never null.
   */
  public static TagProvider provideTagProvider(PellatiaApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagProvider());
  }
}
