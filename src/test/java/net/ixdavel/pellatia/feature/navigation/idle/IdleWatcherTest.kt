/*
 * Drives the idle watcher through a fake navigation SDK and Robolectric's virtual main-looper
 * clock. setUp wires the module's watcher and behavior manager with energy saving on. Each test
 * then starts navigation, reports positions, advances whole minutes and reads how many times the
 * fake SDK was told to stop. Positions differ only in latitude at longitude 9.0, where 0.001° of
 * latitude is about 111 m. PreferenceManager is global state that setUp initializes and tearDown
 * tears down, so a flag a test changes does not carry into the next test.
 */
package net.ixdavel.pellatia.feature.navigation.idle

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.navigationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The idle watcher as IdleWatcherModule wires it: navigation that stays within 50 m for an hour,
 * with energy saving on, is stopped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdleWatcherTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val navigation = FakeNavigationSdk()
    /**
     * Offers only the application context; activityContext is null.
     */
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = context
        override val activityContext: Context? = null
    }

    @Before
    fun setUp() {
        // The preferences must be initialized before any flag is stored; the third test later
        // flips the same key through this global.
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        PreferenceManager.storeBoolean(R.string.key_settings_energy_saving_mode, true)
        val module = IdleWatcherModule()
        // The watcher is built on the same fake SDK that the tests drive and inspect.
        val watcher = module.provideIdleWatcher(navigation.sdk)
        // The returned manager is not kept; the tests reach the wiring only through the listeners
        // left on the fake SDK.
        module.provideIdleBehaviorManager(contextProvider, navigation.sdk, watcher)
    }

    @After
    fun tearDown() = PreferenceManager.tearDown()

    /**
     * Sets a navigation state and reports the start position through the location repository
     * before firing the started event, so the position is already in place when the started
     * listeners run.
     */
    private fun startNavigationAt(latitude: Double) {
        navigation.navigationState = navigationState()
        navigation.locationRepository.onLocationUpdated(Location(latLng = LatLng(latitude, 9.0)))
        navigation.listenersOf<NavigationEventHandler.OnNavigationStartedListener>()
            .forEach { it.onNavigationStarted(RoutableFactory.create(LatLng(52.5, 13.4))) }
    }

    /**
     * Sends a position straight to the location listeners on the fake SDK and leaves the
     * navigation state as it is.
     */
    private fun locate(latitude: Double) = navigation.listenersOf<LocationUpdateListener>()
        .forEach { it.onLocationUpdated(Location(latLng = LatLng(latitude, 9.0))) }

    /**
     * Advances the main looper's virtual clock and runs each task that falls due, so only timing
     * scheduled on the main looper shows up here.
     */
    private fun passMinutes(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(JavaDuration.ofMinutes(minutes))

    @Test
    fun `navigation that stays put for an hour is stopped`() {
        startNavigationAt(52.0)
        // Timeline: start at minute 0; the 33 m move at minute 30 stays inside 50 m, so the hour
        // still counts from 0.
        passMinutes(30)
        locate(52.0003) // about 33 m
        passMinutes(29)
        // Minute 59 gives no stop yet.
        assertEquals(0, navigation.stopCount)

        passMinutes(2)
        // Minute 61 is past the hour, and exactly one stop follows.
        assertEquals(1, navigation.stopCount)
    }

    @Test
    fun `moving farther than 50 m starts the hour again`() {
        startNavigationAt(52.0)
        passMinutes(50)
        // The 111 m move at minute 50 restarts the hour from there.
        locate(52.001) // about 111 m
        passMinutes(50)
        // Minute 100 is only 50 minutes after the move.
        assertEquals(0, navigation.stopCount)

        passMinutes(11)
        // Minute 111 is 61 minutes after the move, and exactly one stop follows.
        assertEquals(1, navigation.stopCount)
    }

    @Test
    fun `without energy saving or after navigation stopped nothing is stopped`() {
        PreferenceManager.storeBoolean(R.string.key_settings_energy_saving_mode, false)
        startNavigationAt(52.0)
        // With energy saving off, 61 idle minutes stop nothing.
        passMinutes(61)
        assertEquals(0, navigation.stopCount)

        PreferenceManager.storeBoolean(R.string.key_settings_energy_saving_mode, true)
        startNavigationAt(52.0)
        // Navigation ends before the hour is up, so even with energy saving back on no stop comes;
        // stopCount stays 0 across both halves.
        navigation.listenersOf<NavigationEventHandler.OnNavigationStoppedListener>()
            .forEach { it.onNavigationStopped() }
        passMinutes(61)
        assertEquals(0, navigation.stopCount)
    }
}
