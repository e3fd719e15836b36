/*
 * Checks the enforcement warning as EnforcementModule wires it to the fake SDK and a fake
 * enforcement repository. The tests set the distance on the repository, advance the instrumented
 * clock three seconds and send a state update to every state listener, then compare the stages
 * handed to the callback. They cover one warning per stage per enforcement, silence for farther
 * stages once a nearer one has played, the reset on a new enforcement or navigation start, the
 * conditions that suppress a warning, and the sound setting.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.RecordingAudioPlayer
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotification.Stage
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotificationHandler
import net.ixdavel.pellatia.feature.navigation.navigationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * The enforcement warning as EnforcementModule wires it: the distance to the next enforcement
 * picks a stage, each stage is played at most once per enforcement, and the sound follows the
 * setting.
 */
@RunWith(RobolectricTestRunner::class)
// Instrumented, so that the code's clock is the test's clock.
@Config(application = Application::class, instrumentedPackages = ["net.ixdavel"])
class EnforcementWarningTest {

    /**
     * One enforcement at latitude 52.0 by default; any enforcement gets the same distance, and
     * change listeners are dropped, so changes reach the handler only through navigation updates.
     */
    private class FakeEnforcementRepository : EnforcementRepository {
        var next: Route.Enforcement? = enforcementAt(52.0)
        var distance: Length? = null
        override var enforcementsAvailable = true
        /**
         * No duration is ever known, so only distance can pick a stage.
         */
        override val durationToNextEnforcement: Duration? = null
        override val distanceToNextEnforcement: Length? get() = distance
        override fun getDistanceToEnforcement(enforcement: Route.Enforcement): Length? = distance
        override val enforcements: List<Route.Enforcement> get() = listOfNotNull(next)
        override val nextEnforcement: Route.Enforcement? get() = next
        override fun addEnforcementsChangedListener(
            enforcementsChangedListener: EnforcementRepository.EnforcementsChangedListener
        ) = Unit
    }

    private val module = EnforcementModule()
    private val navigation = FakeNavigationSdk()
    private val repository = FakeEnforcementRepository()
    private val stages = mutableListOf<Stage>()
    private lateinit var handler: EnforcementNotificationHandler

    @Before
    fun setUp() {
        // The last argument records every stage the controller decides to play.
        handler = module.provideEnforcementNotificationController(
            navigation.sdk,
            repository,
            module.provideEnforcementNotificationValidator(repository),
        ) { stages += it }
    }

    @After
    fun tearDown() = PreferenceManager.tearDown()

    /** One navigation update at the given distance, three seconds after the last one. */
    private fun driveTo(meters: Double?, trackingSpeedReached: Boolean = true) {
        // Three seconds per update keeps each one past the two-second guard that the last test
        // checks.
        ShadowSystemClock.advanceBy(JavaDuration.ofSeconds(3))
        // null leaves the distance unknown.
        repository.distance = meters?.let { Length.fromMeters(it) }
        navigation.listenersOf<OnNavigationStateUpdatedListener>().forEach {
            it.onNavigationStateUpdated(navigationState(trackingSpeedReached = trackingSpeedReached))
        }
    }

    @Test
    fun `each stage is warned once as the enforcement comes closer`() {
        // Seven falling distances give just three warnings, one per stage, farthest first; later
        // updates in the same stage stay silent.
        listOf(900.0, 700.0, 600.0, 340.0, 200.0, 90.0, 40.0).forEach { driveTo(it) }

        assertEquals(listOf(Stage.STAGE_2, Stage.STAGE_1, Stage.STAGE_0), stages)
    }

    @Test
    fun `a nearer stage silences the farther ones until another enforcement or a new start`() {
        driveTo(340.0)
        // After the nearer stage 1, the farther 700 m plays nothing.
        driveTo(700.0)
        assertEquals(listOf(Stage.STAGE_1), stages)

        // A new enforcement id allows every stage again: 700 m plays stage 2 and 90 m stage 0,
        // then 340 m is silent after the nearer stage.
        repository.next = enforcementAt(52.1)
        driveTo(700.0)
        driveTo(90.0)
        driveTo(340.0)
        assertEquals(listOf(Stage.STAGE_1, Stage.STAGE_2, Stage.STAGE_0), stages)

        // A new navigation start resets the stages, so 90 m plays stage 0 again, the fourth
        // warning in all.
        handler.onNavigationStarted(RoutableFactory.create(LatLng(52.5, 13.4)))
        driveTo(90.0)
        assertEquals(Stage.STAGE_0, stages.last())
        assertEquals(4, stages.size)
    }

    @Test
    fun `no warning below tracking speed, without enforcements, out of range or within two seconds`() {
        driveTo(90.0, trackingSpeedReached = false)
        repository.enforcementsAvailable = false
        driveTo(90.0)
        repository.enforcementsAvailable = true
        // Unknown distance, then 1000 m, out of range: still nothing.
        driveTo(null)
        driveTo(1000.0)
        assertEquals(emptyList<Stage>(), stages)

        driveTo(340.0)
        // This update follows at once, without moving the clock, so the 90 m stage is held back as
        // within two seconds.
        repository.distance = Length.fromMeters(90.0)
        navigation.listenersOf<OnNavigationStateUpdatedListener>().forEach {
            it.onNavigationStateUpdated(navigationState(trackingSpeedReached = true))
        }
        assertEquals(listOf(Stage.STAGE_1), stages)
    }

    @Test
    fun `the warning sound plays only while the enforcement setting is on`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        val audioPlayer = RecordingAudioPlayer()
        // The player is built by the module around the recording player and checks the setting
        // when it is asked to play.
        val player = module.provideEnforcementNotification(audioPlayer)

        PreferenceManager.storeBoolean(R.string.key_settings_enforcement_audio_notification, true)
        player.playNotification(Stage.STAGE_2)
        PreferenceManager.storeBoolean(R.string.key_settings_enforcement_audio_notification, false)
        player.playNotification(Stage.STAGE_1)

        // Only the stage played while the setting was on is heard, as the enforcement sound asset.
        assertEquals(listOf("asset:warning/enforcement.mp3"), audioPlayer.played)
    }

    private companion object {
        /**
         * The id is built from the latitude, so each latitude makes a distinct enforcement.
         */
        fun enforcementAt(latitude: Double) =
            Route.Enforcement("e$latitude", LatLng(latitude, 9.0), 3, emptyList())
    }
}
