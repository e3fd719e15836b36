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
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.RetrofitOnlineFileLoader
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Venue
import net.ixdavel.pellatia.feature.events.notification.audio.AudioNotificationModule
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.RecordingAudioPlayer
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.routeProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class EventAudioNoticeTest {

    private val navigationSdk = FakeNavigationSdk()

    /** The fake SDK, whose navigation event handler keeps its listeners in the same place. */
    private val sdk: NavigationSdk = Proxy.getInvocationHandler(navigationSdk.sdk).let { fake ->
        val eventHandler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationEventHandler::class.java), fake)
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationSdk::class.java)) { proxy, method, args ->
            if (method.name == "getNavigationEventHandler") eventHandler else fake.invoke(proxy, method, args)
        } as NavigationSdk
    }
    private val audioPlayer = RecordingAudioPlayer()
    /** The backend, which shares the event's notices from a folder of their own. */
    private val backend = BackendStandIn(apiKey = "key").start().apply {
        catalog.files["events/fair-1/middle.mp3"] = "middle".toByteArray()
        catalog.files["events/fair-1/end.mp3"] = "end".toByteArray()
    }
    private val interceptors = mutableListOf<VoiceInstructionHandler.Interceptor>()

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val contextProvider = object : ContextProvider {
            override val applicationContext: Context = context
            override val activityContext: Context? = null
        }
        // Signed with the key, as the app's own client signs its calls.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "api-key key").build()) }.build()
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
        module.providesEventTimingAudioMessagePlayer(audioPlayer, files, sdk, voiceInstructionHandler)
    }

    private val noImage = Event.Image::class.java.declaredConstructors.single().newInstance(null, null) as Event.Image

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
        val deadline = System.currentTimeMillis() + 2000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(JavaDuration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun playedFiles() = audioPlayer.played.map { it.substringAfterLast('/') }

    /** The state of a navigation to the event at [latitude] on the 12 s long road of routeProgress. */
    private fun driveTo(latitude: Double) {
        val state = navigationState(routeProgress(Location(latLng = LatLng(latitude, 9.0)))).copy(destination = event)
        navigationSdk.navigationState = state
        navigationSdk.listenersOf<OnNavigationStateUpdatedListener>().forEach { it.onNavigationStateUpdated(state) }
    }

    @Test
    fun theMiddleNoticePlaysOnceWhenTheRemainingTimeFallsBelowItsMarkInEachNavigation() {
        driveTo(52.0)
        runUntil { audioPlayer.played.isNotEmpty() }
        assertEquals(listOf<String>(), playedFiles())

        driveTo(52.002)
        runUntil { audioPlayer.played.isNotEmpty() }
        driveTo(52.0025)
        runUntil { audioPlayer.played.size > 1 }
        assertEquals(listOf("middle.mp3"), playedFiles())

        navigationSdk.listenersOf<OnNavigationStoppedListener>().forEach { it.onNavigationStopped() }
        driveTo(52.002)
        runUntil { audioPlayer.played.size > 1 }
        assertEquals(listOf("middle.mp3", "middle.mp3"), playedFiles())
    }

    @Test
    fun theEndNoticeTakesThePlaceOfTheArrivalAnnouncementOnce() {
        navigationSdk.navigationState = navigationState().copy(destination = event)
        val interceptor = interceptors.single()
        fun announce(turnCommand: TurnCommand, stage: Int) = interceptor.intercept(
            VoiceInstructionContext(TurnInfo(turnCommand), stage, Length.fromMeters(10.0), event), "announcement"
        )

        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.LEFT, 0))
        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.DESTINATION, 1))
        assertEquals(VoiceInstructionHandler.Interceptor.Result(false), announce(TurnCommand.DESTINATION, 0))
        runUntil { audioPlayer.played.isNotEmpty() }
        assertEquals(listOf("end.mp3"), playedFiles())

        assertEquals(VoiceInstructionHandler.Interceptor.Result(true, "announcement"), announce(TurnCommand.DESTINATION, 0))
    }
}
