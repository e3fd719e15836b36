/*
 * Checks the emergency lane warning both through EmergencyLaneWarningModule with the fake SDK and
 * in a full map-screen run. startWarning stores the setting, builds the config, component and
 * voice manager, and leaves the component's listeners on the fake; drive then advances the
 * instrumented clock by five seconds before each state update built from a fixed point on the
 * straight test road. Announcements are read from the recording player in the module tests, and
 * from the TextToSpeech shadow in the full run. Preferences are global and are reset after each
 * test.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.driveNorth
import net.ixdavel.pellatia.activity.startAtWallClockTime
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.RecordingAudioPlayer
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.routeProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The emergency lane warning as EmergencyLaneWarningModule wires it: standing traffic on a German
 * motorway is announced, at most once in five minutes, while the warning setting is on.
 */
@RunWith(RobolectricTestRunner::class)
// The code's clock instrumented, so that it is the test's clock.
@Config(application = Application::class, instrumentedPackages = ["net.ixdavel.multiplatform.core.time"])
class EmergencyLaneWarningTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val navigation = FakeNavigationSdk()
    private val audioPlayer = RecordingAudioPlayer()
    /**
     * Read from resources, so the test keeps matching if the wording of the text changes.
     */
    private val jamText = context.getString(R.string.traffic_jam_growl_message)
    /**
     * In the form RecordingAudioPlayer records speech.
     */
    private val jamMessage = "speech:$jamText"

    @Before
    fun setUp() {
        // Audio instructions start switched on; the second test turns them off.
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        PreferenceManager.storeBoolean(R.string.key_settings_audio_navigation_instructions, true)
    }

    @After
    fun tearDown() = PreferenceManager.tearDown()

    /** Builds the warning anew; the one before it no longer hears the navigation. */
    private fun startWarning(enabled: Boolean = true) {
        navigation.listeners.clear()
        // The setting is written before the config and component are built, the order every test
        // keeps.
        PreferenceManager.storeBoolean(R.string.key_settings_show_emergency_lane_warning, enabled)
        val config = EmergencyLaneWarningModule.provideEmergencyLaneConfig()
        val component = EmergencyLaneWarningModule.providesEmergencyLaneComponent(navigation.sdk, config)
        // The manager plays through the recording player; the test keeps no reference to it.
        EmergencyLaneWarningModule.provideVoiceNotificationManager(context, audioPlayer, component)
    }

    /** Drives for the given time at the given speed, one navigation update every five seconds. */
    private fun drive(seconds: Int, kmh: Double, countryCode: String = "DE") {
        // One update per five seconds: 300 s gives 60 updates, 20 s gives 4, and any remainder
        // below 5 s is dropped.
        repeat(seconds / 5) {
            // The clock moves before each update, so the code under test sees five seconds pass
            // between them.
            ShadowSystemClock.advanceBy(JavaDuration.ofSeconds(5))
            // The position stays the same, between the first two points of the test road; only the
            // speed changes.
            val location = Location(latLng = LatLng(52.0005, 9.0), speed = Speed.fromKmh(kmh))
            val progress = routeProgress(location, countryCode = countryCode)
            navigation.listenersOf<OnNavigationStateUpdatedListener>()
                .forEach { it.onNavigationStateUpdated(navigationState(routeProgress = progress)) }
        }
    }

    @Test
    fun `standing traffic on a German motorway is announced at most once in five minutes`() {
        startWarning()
        // Five minutes at 100 km/h, then 20 s standing: one announcement.
        drive(300, 100.0)
        drive(20, 0.0)
        assertEquals(listOf(jamMessage), audioPlayer.played)

        // The second jam comes within five minutes of the first announcement, so it stays silent.
        drive(60, 100.0)
        drive(20, 0.0)
        assertEquals(listOf(jamMessage), audioPlayer.played)

        // Another 300 s at speed puts the next jam more than five minutes after the first
        // announcement, so it is announced.
        drive(300, 100.0)
        drive(20, 0.0)
        assertEquals(listOf(jamMessage, jamMessage), audioPlayer.played)
    }

    @Test
    fun `no announcement abroad, with the warning off or with audio instructions off`() {
        startWarning()
        // With "AT" as the country there is no announcement; the assertion below checks the
        // Austrian drive and the disabled run together.
        drive(300, 100.0, countryCode = "AT")
        drive(20, 0.0, countryCode = "AT")

        // Rebuilding clears the listeners, so the Austrian-run warning no longer hears updates.
        startWarning(enabled = false)
        drive(300, 100.0)
        drive(20, 0.0)
        assertEquals(emptyList<String>(), audioPlayer.played)

        // With audio instructions off, nothing is said even though the warning is on.
        PreferenceManager.storeBoolean(R.string.key_settings_audio_navigation_instructions, false)
        startWarning()
        drive(300, 100.0)
        drive(20, 0.0)
        assertEquals(emptyList<String>(), audioPlayer.played)
    }

    /**
     * From the start: on the stand-in's route from Hanover to Hamburg, whose first leg is a
     * German motorway, driving fast and then at walking pace brings the warning.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aJamOnAGermanMotorwayIsAnnouncedFromTheStart() {
        startAtWallClockTime()
        MapScreenRun().use { run ->
            val hanover = LatLng(52.37, 9.74)
            run.locate(hanover)
            // Reporting TextToSpeech as initialized lets the spoken text reach the shadow's list.
            val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            speech.onInitListener.onInit(TextToSpeech.SUCCESS)
            run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(53.5530, 10.0069), "Hamburg"))
            // Driving starts only once the route has progress to match positions against.
            run.await { run.map.navigationSdk.navigationState?.routeProgress }

            // driveNorth returns where it stopped, and the slow leg starts from there.
            val jam = run.driveNorth(hanover, kmh = 110.0, seconds = 300, every = 10)
            // The spoken list is the failure message, so a mismatch shows what was said.
            assertFalse(speech.spokenTextList.toString(), jamText in speech.spokenTextList)
            run.driveNorth(jam, kmh = 5.0, seconds = 30)
            assertTrue(speech.spokenTextList.toString(), jamText in speech.spokenTextList)
        }
    }
}
