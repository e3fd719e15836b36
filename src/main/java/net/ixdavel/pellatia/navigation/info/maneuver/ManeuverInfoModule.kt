/*
 * Dagger module that supplies a ManeuverResourceProvider, created once per singleton-scoped
 * component.
 */
package net.ixdavel.pellatia.navigation.info.maneuver

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider

@Module
object ManeuverInfoModule {
    @Provides
    @Singleton
    fun provideManeuverResourceProvider(): ManeuverResourceProvider {
        return ManeuverResourceProvider()
    }
}
