/*
 * Supplies an EventSearchEntryProvider to Dagger. get() resolves an EventDataSource and a
 * NavigationSdk from their Providers, then the static provideEventSearchEntryProvider passes both
 * to the stored EventModule and rejects a null result. The instance get() path and the static
 * method end in the same module call, and no result is cached between calls.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;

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
    // The data source is resolved before the navigation SDK, so if the first lookup throws, the
    // second is never requested and the module is not called.
    return provideEventSearchEntryProvider(module, eventDataSourceProvider.get(), navigationSdkProvider.get());
  }

  public static EventModule_ProvideEventSearchEntryProviderFactory create(EventModule module,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventModule_ProvideEventSearchEntryProviderFactory(module, eventDataSourceProvider, navigationSdkProvider);
  }

  public static EventSearchEntryProvider provideEventSearchEntryProvider(EventModule instance,
      EventDataSource eventDataSource, NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSearchEntryProvider(eventDataSource, navigationSdk));
  }
}
