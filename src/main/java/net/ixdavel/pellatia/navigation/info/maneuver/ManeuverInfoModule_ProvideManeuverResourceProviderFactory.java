/*
 * Supplies ManeuverResourceProvider to Dagger by calling the shared ManeuverInfoModule.INSTANCE,
 * and reuses one factory object for every create() call.
 */
package net.ixdavel.pellatia.navigation.info.maneuver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider;

public final class ManeuverInfoModule_ProvideManeuverResourceProviderFactory implements Factory<ManeuverResourceProvider> {
  @Override
  public ManeuverResourceProvider get() {
    // This class caches nothing, so each get() asks the module again.
    return provideManeuverResourceProvider();
  }

  public static ManeuverInfoModule_ProvideManeuverResourceProviderFactory create() {
    // The holder class is initialised on the first create() call. JVM class initialisation builds
    // INSTANCE exactly once, even under concurrent calls.
    return InstanceHolder.INSTANCE;
  }

  public static ManeuverResourceProvider provideManeuverResourceProvider() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ManeuverInfoModule.INSTANCE.provideManeuverResourceProvider());
  }

  private static final class InstanceHolder {
    private static final ManeuverInfoModule_ProvideManeuverResourceProviderFactory INSTANCE = new ManeuverInfoModule_ProvideManeuverResourceProviderFactory();
  }
}
