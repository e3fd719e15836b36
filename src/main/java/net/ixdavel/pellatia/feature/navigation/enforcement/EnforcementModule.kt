/*
 * Dagger module that provides the enforcement feature as singletons: a repository tracking
 * enforcements along route progress, a distance validator, an audio notification player, a handler
 * combining these, and the map layer. Some providers register the new object as a listener before
 * returning it. The handler listens to navigation start, stop and state updates, and the layer
 * listens to enforcement changes. Because each provider is a singleton, each registration happens
 * once, when that object is first injected.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotificationHandler
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator.DistanceValidator
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator.EnforcementNotificationValidator

@Module
class EnforcementModule {

    @Provides
    @Singleton
    fun provideEnforcementController(
        navigationSdk: NavigationSdk
    ): EnforcementRepository = RouteProgressTrackingEnforcementRepository(
        navigationSdk
    )

    @Provides
    @Singleton
    fun provideEnforcementNotificationController(
        navigationSdk: NavigationSdk,
        enforcementRepository: EnforcementRepository,
        enforcementNotificationValidator: EnforcementNotificationValidator,
        enforcementNotificationHandler: EnforcementNotificationPlayer
    ): EnforcementNotificationHandler {
        return EnforcementNotificationHandler(
            enforcementRepository,
            enforcementNotificationValidator,
            enforcementNotificationHandler
        ).also {
            // After this the SDK keeps a reference to the handler and calls it on navigation
            // start, stop and each state update.
            navigationSdk.addOnNavigationStartedListener(it)
            navigationSdk.addOnNavigationStoppedListener(it)
            navigationSdk.addOnNavigationStateUpdatedListener(it)
        }
    }

    @Provides
    @Singleton
    fun provideEnforcementNotificationValidator(
        enforcementRepository: EnforcementRepository
    ): EnforcementNotificationValidator {
        return DistanceValidator(enforcementRepository)
    }

    @Provides
    @Singleton
    fun providesEnforcementLayer(enforcementRepository: EnforcementRepository): EnforcementLayer =
        // TODO this currently creates a soft dependency. Better should be to encapsulate
        // positioning of layer concerns into the RouteLayer
        EnforcementLayer(enforcementRepository, "reference-route-line-layer").also {
            // Makes repository changes reach the layer's onEnforcementsChanged, which redraws the
            // lines.
            enforcementRepository.addEnforcementsChangedListener(it)
        }

    @Provides
    @Singleton
    fun provideEnforcementNotification(audioPlayer: AudioPlayer): EnforcementNotificationPlayer {
        // The lambda reads the preference on each call, so toggling the setting applies at once;
        // when the setting is off, it only logs.
        return EnforcementNotificationPlayer {
            val enabled: Boolean = PreferenceManager.getBoolean(
                R.string.key_settings_enforcement_audio_notification
            )
            if (enabled) {
                audioPlayer.playAsset("warning/enforcement.mp3")
            } else {
                gmLogDebug { "Enforcement notifications disabled" }
            }
        }
    }
}
