/*
 * Sets an AppearancePreferencesFragment's mapCacheInvalidator field from a Dagger provider. On
 * each call, injectMembers fetches one MapCacheInvalidator through the stored provider and passes
 * it to the static setter, which assigns the field directly.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppearancePreferencesFragment_MembersInjector implements MembersInjector<AppearancePreferencesFragment> {
  private final Provider<MapCacheInvalidator> mapCacheInvalidatorProvider;

  public AppearancePreferencesFragment_MembersInjector(
      Provider<MapCacheInvalidator> mapCacheInvalidatorProvider) {
    this.mapCacheInvalidatorProvider = mapCacheInvalidatorProvider;
  }

  public static MembersInjector<AppearancePreferencesFragment> create(
      Provider<MapCacheInvalidator> mapCacheInvalidatorProvider) {
    return new AppearancePreferencesFragment_MembersInjector(mapCacheInvalidatorProvider);
  }

  @Override
  public void injectMembers(AppearancePreferencesFragment instance) {
    // Injecting the same fragment a second time replaces the field with whatever the provider
    // returns on that call.
    injectMapCacheInvalidator(instance, mapCacheInvalidatorProvider.get());
  }

  public static void injectMapCacheInvalidator(AppearancePreferencesFragment instance,
      MapCacheInvalidator mapCacheInvalidator) {
    instance.mapCacheInvalidator = mapCacheInvalidator;
  }
}
