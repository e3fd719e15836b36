/*
 * Provides the EventSearchEntryProvider, a type in this package, by passing an EventDataSource and
 * the NavigationSdk to EventModule.provideEventSearchEntryProvider. The constructor keeps only the
 * providers. get() resolves the data source, then the SDK, and calls the static
 * provideEventSearchEntryProvider, which wraps the module call in a non-null check.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;

public final class EventModule_ProvideEventSearchEntryProviderFactory implements Factory<EventSearchEntryProvider> {
  private final EventModule module;

  private final Provider<EventDataSource> eventDataSourceProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public EventModule_ProvideEventSearchEntryProviderFactory(EventModule module,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.eventDataSourceProvider = eventDataSourceProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public EventSearchEntryProvider get() {
    // The data source is resolved before the SDK; if either provider throws, the module is not
    // called.
    return provideEventSearchEntryProvider(module, eventDataSourceProvider.get(), navigationSdkProvider.get());
  }

  public static EventModule_ProvideEventSearchEntryProviderFactory create(EventModule module,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventModule_ProvideEventSearchEntryProviderFactory(module, eventDataSourceProvider, navigationSdkProvider);
  }

  public static EventSearchEntryProvider provideEventSearchEntryProvider(EventModule instance,
      EventDataSource eventDataSource, NavigationSdk navigationSdk) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventSearchEntryProvider(eventDataSource, navigationSdk));
  }
}
