/*
 * Dagger module that builds the enforcement feature's singletons around one shared
 * EnforcementRepository: the repository itself, a distance validator, the stateful notification
 * handler, the map layer and an audio notification player. The handler and the layer are
 * subscribed to their event sources here, at provision time, so each subscription is made once per
 * component.
 */
package net.ixdavel.pellatia.navigation.enforcement

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.navigation.enforcement.warning.EnforcementNotificationHandler
import net.ixdavel.pellatia.navigation.enforcement.warning.StatefulEnforcementNotificationHandler
import net.ixdavel.pellatia.navigation.enforcement.warning.notification.EnforcementNotificationPlayer
import net.ixdavel.pellatia.navigation.enforcement.warning.validator.DistanceValidator
import net.ixdavel.pellatia.navigation.enforcement.warning.validator.EnforcementNotificationValidator
import net.ixdavel.pellatia.core.persistence.PreferenceManager

@Module
class EnforcementModule {

    @Provides
    @Singleton
    fun provideEnforcementController(
        navigationSdk: NavigationSdk
    ): EnforcementRepository {
        // The repository subscribes itself to the SDK in its constructor, so providing it starts
        // tracking.
        return RouteProgressTrackingEnforcementRepository(navigationSdk)
    }

    @Provides
    @Singleton
    fun provideEnforcementNotificationController(
        navigationEventHandler: NavigationEventHandler,
        navigationSdk: NavigationSdk,
        enforcementRepository: EnforcementRepository,
        enforcementNotificationValidator: EnforcementNotificationValidator,
        enforcementNotificationHandler: EnforcementNotificationPlayer
    ): EnforcementNotificationHandler {
        val enforcementNotification = StatefulEnforcementNotificationHandler(
            navigationSdk,
            enforcementRepository,
            enforcementNotificationValidator,
            enforcementNotificationHandler
        )
        // The handler needs navigation start, stop and state update events, and these
        // registrations are what deliver them.
        navigationEventHandler.addOnNavigationStartedListener(enforcementNotification)
        navigationEventHandler.addOnNavigationStoppedListener(enforcementNotification)
        navigationSdk.addOnNavigationStateUpdatedListener(enforcementNotification)

        return enforcementNotification
    }

    @Provides
    @Singleton
    fun provideEnforcementNotificationValidator(
        enforcementRepository: EnforcementRepository
    ): EnforcementNotificationValidator {
        // Shares the same repository instance as the layer and the handler.
        return DistanceValidator(enforcementRepository)
    }

    @Provides
    @Singleton
    fun providesEnforcementLayer(
        enforcementRepository: EnforcementRepository
    ): EnforcementLayer {
        // Enforcement layers are stacked above the layer with this id.
        val enforcementLayer = EnforcementLayer(enforcementRepository, "route-layer")
        // Without this registration the layer would refresh only when the map is ready, never on
        // route or progress changes.
        enforcementRepository.addEnforcementsChangedListener(enforcementLayer)

        return enforcementLayer
    }

    @Provides
    @Singleton
    fun provideEnforcementNotification(
        audioPlayer: AudioPlayer
    ): EnforcementNotificationPlayer {
        return EnforcementNotificationPlayer {
            // The setting is read on every play, so toggling it affects the next warning without
            // rebuilding the singleton.
            if (PreferenceManager.getBoolean(R.string.key_settings_enforcement_audio_notification)) {
                audioPlayer.playAsset("warning/enforcement.mp3")
            } else {
                // When the setting is off, the warning is only logged.
                GMLog.d("Enforcement notifications disabled")
            }
        }
    }
}
