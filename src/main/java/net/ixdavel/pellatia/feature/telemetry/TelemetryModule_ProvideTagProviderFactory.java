/*
 * Adapts TelemetryModule.provideTagProvider to Dagger's Factory interface. get resolves the array
 * of tag providers and passes it to the module, and the merged provider that comes back is
 * returned after a null check.
 */
package net.ixdavel.pellatia.feature.telemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.telemetry.TaggingTelemetryController.TagProvider;

public final class TelemetryModule_ProvideTagProviderFactory implements Factory<TagProvider> {
  private final TelemetryModule module;

  private final Provider<TagProvider[]> tagProvidersProvider;

  public TelemetryModule_ProvideTagProviderFactory(TelemetryModule module,
      Provider<TagProvider[]> tagProvidersProvider) {
    this.module = module;
    this.tagProvidersProvider = tagProvidersProvider;
  }

  @Override
  public TagProvider get() {
    // The returned lambda captures this array, so later tag reads always come from the providers
    // resolved here.
    return provideTagProvider(module, tagProvidersProvider.get());
  }

  public static TelemetryModule_ProvideTagProviderFactory create(TelemetryModule module,
      Provider<TagProvider[]> tagProvidersProvider) {
    return new TelemetryModule_ProvideTagProviderFactory(module, tagProvidersProvider);
  }

  public static TagProvider provideTagProvider(TelemetryModule instance,
      TagProvider[] tagProviders) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagProvider(tagProviders));
  }
}
