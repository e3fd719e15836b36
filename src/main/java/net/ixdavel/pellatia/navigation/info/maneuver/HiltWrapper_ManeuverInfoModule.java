/*
 * Dagger module with no bindings of its own; it only includes ManeuverInfoModule.
 */
package net.ixdavel.pellatia.navigation.info.maneuver;

import dagger.Module;

@Module(
    includes = ManeuverInfoModule.class
)
public final class HiltWrapper_ManeuverInfoModule {
}
