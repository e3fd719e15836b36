/*
 * Supplies a SpeedTracker by passing the NavigationSdk, resolved at get() time, to
 * NavigationModule.providesSpeedTracker and null-checking the result. The module method uses the
 * prefix "provides" rather than "provide", and the static helper copies that name.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker;

public final class NavigationModule_ProvidesSpeedTrackerFactory implements Factory<SpeedTracker> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvidesSpeedTrackerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public SpeedTracker get() {
    // Each call resolves the SDK and runs the module method again, because this class caches
    // nothing.
    return providesSpeedTracker(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvidesSpeedTrackerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvidesSpeedTrackerFactory(module, navigationSdkProvider);
  }

  /**
   * Throws NullPointerException if providesSpeedTracker returns null.
   */
  public static SpeedTracker providesSpeedTracker(NavigationModule instance,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpeedTracker(navigationSdk));
  }
}
