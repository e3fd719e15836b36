/*
 * Tests AudioNotificationModule's event audio notices against a fake navigation SDK, a recording
 * audio player and a local backend serving two notice files. The init block wires the module: the
 * file repository downloads through Retrofit with an api-key header, and the timing player
 * registers a voice-instruction interceptor into the interceptors list. driveTo pushes state
 * updates, and because downloads run on another thread, runUntil alternates main-looper idling
 * with short sleeps until a condition holds or 2 s pass. The last test instead runs the whole app
 * from the start, with MediaPlayer shadows recording playback.
 */
package net.ixdavel.pellatia.feature.events

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import java.lang.reflect.Proxy
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.activity.driveNorth
import net.ixdavel.pellatia.activity.startAtWallClockTime
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.RetrofitOnlineFileLoader
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Venue
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.notification.audio.AudioNotificationModule
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.RecordingAudioPlayer
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.routeProgress
import net.ixdavel.pellatia.search.SearchSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class EventAudioNoticeTest {

    private val navigationSdk = FakeNavigationSdk()

    /** The fake SDK, whose navigation event handler keeps its listeners in the same place. */
    private val sdk: NavigationSdk = Proxy.getInvocationHandler(navigationSdk.sdk).let { fake ->
        val eventHandler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationEventHandler::class.java), fake)
        // Only getNavigationEventHandler is rerouted, to the proxy built on the line above; every
        // other method falls through to the fake's own handler.
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationSdk::class.java)) { proxy, method, args ->
            if (method.name == "getNavigationEventHandler") eventHandler else fake.invoke(proxy, method, args)
        } as NavigationSdk
    }
    /**
     * played holds one path string per playback; playedFiles keeps only the file names.
     */
    private val audioPlayer = RecordingAudioPlayer()
    /** The backend, which shares the event's notices from a folder of their own. */
    private val backend = BackendStandIn(apiKey = "key").start().apply {
        // Both notice files sit under events/fair-1/, the paths the event's AudioMessages name.
        catalog.files["events/fair-1/middle.mp3"] = "middle".toByteArray()
        catalog.files["events/fair-1/end.mp3"] = "end".toByteArray()
    }
    /**
     * Filled by the VoiceInstructionHandler below; the end-notice test expects exactly one entry.
     */
    private val interceptors = mutableListOf<VoiceInstructionHandler.Interceptor>()

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Only the application context is provided; the activity context is null.
        val contextProvider = object : ContextProvider {
            override val applicationContext: Context = context
            override val activityContext: Context? = null
        }
        // Signed with the key, as the app's own client signs its calls.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "api-key key").build()) }.build()
        // Files are fetched relative to the backend's URL through the signing client.
        val loader = RetrofitOnlineFileLoader(Retrofit.Builder().baseUrl(backend.url).client(client).build())
        val voiceInstructionHandler = object : VoiceInstructionHandler {
            override fun addInterceptor(interceptor: VoiceInstructionHandler.Interceptor) {
                interceptors += interceptor
            }
            override fun removeInterceptor(interceptor: VoiceInstructionHandler.Interceptor) {
                interceptors -= interceptor
            }
            override fun setEnabled(enabled: Boolean) = Unit
        }
        val module = AudioNotificationModule()
        val files = module.providesAudioFileRepository(contextProvider, loader, sdk)
        // The player is not kept: the tests reach it only through the listeners and the
        // interceptor it registers on sdk and the voice handler.
        module.providesEventTimingAudioMessagePlayer(audioPlayer, files, sdk, voiceInstructionHandler)
    }

    /**
     * Event.Image has exactly one declared constructor, called by reflection with two nulls to get
     * an image without data.
     */
    private val noImage = Event.Image::class.java.declaredConstructors.single().newInstance(null, null) as Event.Image

    /**
     * The event lies at 52.003, 9.0 and has a MIDDLE notice marked at 8 s and an END notice
     * without a time.
     */
    private val event = Event(
        "fair-1", "Trade fair", null, "", Venue("hall", "Hall 8", "Messeplatz 1"), "",
        noImage, noImage, null, null, null, null, LatLng(52.003, 9.0), "Your role", null, listOf(), listOf(), false,
        audioMessages = listOf(
            Event.AudioMessage(Event.AudioMessage.Timing.MIDDLE, Duration.fromSeconds(8), "events/fair-1/middle.mp3"),
            Event.AudioMessage(Event.AudioMessage.Timing.END, null, "events/fair-1/end.mp3"),
        ),
        webLinks = listOf()
    )

    /** Runs the main looper (and its delays) until [done], giving the download thread time to finish. */
    private fun runUntil(done: () -> Boolean) {
        // The 2 s cap ends a wait whose condition never holds; the assertion after it then decides
        // the test.
        val deadline = System.currentTimeMillis() + 2000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round runs 200 ms of main-looper time, then sleeps 5 ms of real time so the
            // download thread can progress.
            shadowOf(Looper.getMainLooper()).idleFor(JavaDuration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun playedFiles() = audioPlayer.played.map { it.substringAfterLast('/') }

    /** The state of a navigation to the event at [latitude] on the 12 s long road of routeProgress. */
    private fun driveTo(latitude: Double) {
        // navigationState wraps the progress at the given latitude, and copy makes the event the
        // destination so its notices apply.
        val state = navigationState(routeProgress(Location(latLng = LatLng(latitude, 9.0)))).copy(destination = event)
        navigationSdk.navigationState = state
        // The state is stored as the fake's current state and also pushed to every registered
        // state listener.
        navigationSdk.listenersOf<OnNavigationStateUpdatedListener>().forEach { it.onNavigationStateUpdated(state) }
    }

    @Test
    fun theMiddleNoticePlaysOnceWhenTheRemainingTimeFallsBelowItsMarkInEachNavigation() {
        // At 52.0 nothing plays: the wait runs to its deadline and the list stays empty.
        driveTo(52.0)
        runUntil { audioPlayer.played.isNotEmpty() }
        assertEquals(listOf<String>(), playedFiles())

        // At 52.002 the middle notice plays; 52.0025 in the same navigation does not play it
        // again.
        driveTo(52.002)
        runUntil { audioPlayer.played.isNotEmpty() }
        driveTo(52.0025)
        runUntil { audioPlayer.played.size > 1 }
        assertEquals(listOf("middle.mp3"), playedFiles())

        // After navigation stops, the same position plays the notice once more.
        navigationSdk.listenersOf<OnNavigationStoppedListener>().forEach { it.onNavigationStopped() }
        driveTo(52.002)
        runUntil { audioPlayer.played.size > 1 }
        assertEquals(listOf("middle.mp3", "middle.mp3"), playedFiles())

        // Two updates that come before the first one's playback has begun still play it once.
        navigationSdk.listenersOf<OnNavigationStoppedListener>().forEach { it.onNavigationStopped() }
        // Two updates back to back before the looper runs; waiting for more than three plays lets
        // a duplicate show up if one is queued.
        driveTo(52.002)
        driveTo(52.0025)
        runUntil { audioPlayer.played.size > 3 }
        assertEquals(listOf("middle.mp3", "middle.mp3", "middle.mp3"), playedFiles())
    }

    @Test
    fun theEndNoticeTakesThePlaceOfTheArrivalAnnouncementOnce() {
        // The event is made the destination before any announcement is intercepted.
        navigationSdk.navigationState = navigationState().copy(destination = event)
        val interceptor = interceptors.single()
        // Wraps the turn, stage, a 10 m distance and the event into a VoiceInstructionContext;
        // announcement is the text the interceptor passes or suppresses.
        fun announce(turnCommand: TurnCommand, stage: Int) = interceptor.intercept(
            VoiceInstructionContext(TurnInfo(turnCommand), stage, Length.fromMeters(10.0), event), "announcement"
        )

        // Result(true, text) keeps the announcement: a non-destination turn, and a destination at
        // stage 1, both pass through.
        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.LEFT, 0))
        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.DESTINATION, 1))
        // A destination announcement at stage 0 is suppressed with Result(false), and end.mp3
        // plays in its place.
        assertEquals(VoiceInstructionHandler.Interceptor.Result(false), announce(TurnCommand.DESTINATION, 0))
        runUntil { audioPlayer.played.isNotEmpty() }
        assertEquals(listOf("end.mp3"), playedFiles())

        // A second destination announcement at stage 0 passes unchanged, since the end notice is
        // used once.
        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.DESTINATION, 0))
    }

    /**
     * From the start: on the way to the stand-in's concert, its during-travel notice plays
     * once the remaining travel time falls below the notice's ten minutes, after its start notice.
     */
    @Test
    @Config(application = PellatiaApplication::class, instrumentedPackages = ["net.ixdavel.multiplatform.core.time"])
    fun theDuringTravelNoticeOfAnEventPlaysAtItsRemainingTimeFromTheStart() {
        // Every MediaPlayer the app creates is captured, and each reports a 500 ms duration with
        // no preparation delay.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // Names each captured player by the last path segment of its source URI; players without a
        // source are skipped.
        fun played() = players.mapNotNull { it.sourceUri?.lastPathSegment }
        startAtWallClockTime()
        MapScreenRun().use { run ->
            // 22.6 km south of the concert's parking area P1 Nord, a route of some twelve minutes.
            val start = LatLng(52.16, 9.7302)
            run.locate(start)
            // The search must yield exactly one Event for the query, or single() fails.
            val concert = SearchSheet(run).type("Sommerkonzert").map { it.entity }.filterIsInstance<Event>().single()
            run.map.closeSearch()
            val visitor = concert.roles.first()
            // Navigation starts to the first parking area of the concert's first role.
            run.map.navigationStartDelegate.startNavigation(ParkingAreaSelectedEvent(concert, visitor, visitor.parkingAreas.first()))
            run.await { run.map.navigationSdk.navigationState?.routeProgress }

            // 60 s at 110 km/h in 10 s steps covers about 1.8 km; driveNorth returns the end
            // point, where the second leg starts.
            val early = run.driveNorth(start, kmh = 110.0, seconds = 60, every = 10)
            run.awaitSlowly { played().takeIf { it.isNotEmpty() } }
            // After the first minute only the start notice has played.
            assertEquals(listOf("start.wav"), played())
            run.driveNorth(early, kmh = 110.0, seconds = 150, every = 10)
            // After 150 s more, about 4.6 km, the during-travel notice follows the start notice.
            assertEquals(listOf("start.wav", "during-travel.wav"), run.awaitSlowly { played().takeIf { it.size > 1 } })
        }
    }
}
