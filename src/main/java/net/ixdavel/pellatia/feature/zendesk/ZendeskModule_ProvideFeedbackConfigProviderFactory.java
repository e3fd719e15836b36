/*
 * Supplies a FeedbackConfigProvider to Dagger by resolving a ZendeskComponent and a
 * LocationRepository and passing both to ZendeskModule's provideFeedbackConfigProvider. The get()
 * path and the static create/provide pair lead to the same module call, so the value can also be
 * built without a factory instance.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider;

public final class ZendeskModule_ProvideFeedbackConfigProviderFactory implements Factory<FeedbackConfigProvider> {
  /**
   * Providers rather than values are stored, so each dependency is resolved only when get() runs.
   */
  private final Provider<ZendeskComponent> zendeskComponentProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public ZendeskModule_ProvideFeedbackConfigProviderFactory(
      Provider<ZendeskComponent> zendeskComponentProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.zendeskComponentProvider = zendeskComponentProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public FeedbackConfigProvider get() {
    // Resolves the component, then the repository, on every call; this factory keeps no result
    // between calls.
    return provideFeedbackConfigProvider(zendeskComponentProvider.get(), locationRepositoryProvider.get());
  }

  public static ZendeskModule_ProvideFeedbackConfigProviderFactory create(
      Provider<ZendeskComponent> zendeskComponentProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ZendeskModule_ProvideFeedbackConfigProviderFactory(zendeskComponentProvider, locationRepositoryProvider);
  }

  public static FeedbackConfigProvider provideFeedbackConfigProvider(
      ZendeskComponent zendeskComponent, LocationRepository locationRepository) {
    // A null from the module method is turned into a NullPointerException here instead of reaching
    // an injection site.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideFeedbackConfigProvider(zendeskComponent, locationRepository));
  }
}
