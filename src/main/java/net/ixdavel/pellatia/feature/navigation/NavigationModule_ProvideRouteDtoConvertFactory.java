/*
 * Supplies a RouteDtoConverter built by NavigationModule.provideRouteDtoConvert from a
 * TimeProvider. get() resolves the TimeProvider and hands it to the static helper. The helper
 * rejects a null converter by throwing NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter;

public final class NavigationModule_ProvideRouteDtoConvertFactory implements Factory<RouteDtoConverter> {
  private final NavigationModule module;

  /**
   * Resolved on each get() call, not at construction.
   */
  private final Provider<TimeProvider> timeProvider;

  public NavigationModule_ProvideRouteDtoConvertFactory(NavigationModule module,
      Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.timeProvider = timeProvider;
  }

  @Override
  public RouteDtoConverter get() {
    // No result is cached here, so two get() calls invoke the module method twice.
    return provideRouteDtoConvert(module, timeProvider.get());
  }

  public static NavigationModule_ProvideRouteDtoConvertFactory create(NavigationModule module,
      Provider<TimeProvider> timeProvider) {
    return new NavigationModule_ProvideRouteDtoConvertFactory(module, timeProvider);
  }

  /**
   * Can be called directly with an existing TimeProvider, which skips the Provider lookup.
   */
  public static RouteDtoConverter provideRouteDtoConvert(NavigationModule instance,
      TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteDtoConvert(timeProvider));
  }
}
