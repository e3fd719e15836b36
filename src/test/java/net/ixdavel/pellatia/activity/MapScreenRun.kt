package net.ixdavel.pellatia.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.navigation.NavigationLocationService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The map screen as the program runs it under Robolectric: the backend stand-in, SplashActivity
 * launched with the given intent (the launcher's by default) handing over to MapActivity, and
 * positions handed in through the location service it starts.
 */
class MapScreenRun(intent: Intent? = null, grantLocation: Boolean = true) : AutoCloseable {
    val application: Application = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn().start(8480, 8481)
    val controller: ActivityController<MapActivity>
    val map: MapActivity get() = controller.get()
    private var serviceRunning = false

    private val crashes = mutableListOf<Throwable>()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        composeFramesAgain()
        // A crash in a coroutine or a posted task reaches the default handler, which on a device ends the app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        if (grantLocation) shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Online: without internet on the active network the app lays its "No internet connection" banner over the screens.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        controller = runCatching {
            val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            Robolectric.buildActivity(MapActivity::class.java, throughSplash(launch)).setup()
        }.onFailure { close() }.getOrThrow()
    }

    /**
     * Compose's UI dispatcher is one per JVM, while Robolectric empties the looper after each test: a
     * frame the dispatcher had asked for by then is lost, and it waits for it ever after, so no screen
     * recomposes. Hands it that frame again.
     */
    private fun composeFramesAgain() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        dispatcher.choreographer.postFrameCallback(callback.get(dispatcher) as Choreographer.FrameCallback)
    }

    /** What the splash hands over to the map screen; it waits for its logo animation unless the app runs. */
    fun throughSplash(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(intent).setClass(application, SplashActivity::class.java))
            .setup().get()
        repeat(200) {
            if (!splash.isFinishing) {
                idle(100)
                Thread.sleep(10)
            }
        }
        val handedOver = shadowOf(application).nextStartedActivity
        check(handedOver?.component?.className == MapActivity::class.java.name) { "the splash hands over to the map screen" }
        return handedOver
    }

    /** Runs the location service the map screen started (Robolectric leaves that to the test) and gives it a fix. */
    fun locate(latLng: LatLng, bearing: Float? = null, speed: Float? = null) {
        if (!serviceRunning) {
            val service = generateSequence { shadowOf(application).nextStartedService }
                .first { it.component?.className == NavigationLocationService::class.java.name }
            Robolectric.buildService(NavigationLocationService::class.java, service).create().startCommand(0, 1)
            serviceRunning = true
        }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            android.location.Location(LocationManager.GPS_PROVIDER).apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
                accuracy = 5f
                bearing?.let { this.bearing = it }
                speed?.let { this.speed = it }
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
        )
        idle(1000)
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets the main looper and the backend's answers run until [what] gives a value. */
    fun <T : Any> await(what: () -> T?): T {
        repeat(100) {
            what()?.let { return it }
            idle(100)
            Thread.sleep(20)
        }
        return what() ?: throw AssertionError("not reached")
    }

    /** A tap on [view] at ([x], [y]), held for [holdMillis] (a long tap from about half a second). */
    fun touch(view: View, x: Float, y: Float, holdMillis: Long) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (holdMillis > 0) idle(holdMillis)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(500)
    }

    /** The map screen's window drawn as on the display (Compose lays out on draw). */
    fun draw(): Bitmap = map.window.decorView.let { decor ->
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).apply { decor.draw(Canvas(this)) }
    }

    /** Whether [view] is shown, laid out and drawn whole inside the window. */
    fun onScreen(view: View): Boolean {
        val drawn = Rect()
        return view.isShown && view.getGlobalVisibleRect(drawn) && drawn.width() == view.width && drawn.height() == view.height
    }

    inline fun <reified T : Fragment> fragment(): T? =
        map.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** The shown dialog whose message starts with [message]. */
    fun dialog(message: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith(message) == true }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        idle(100)
    }

    /** The activities started since the last call, oldest first. */
    fun startedActivities(): List<Intent> = generateSequence { shadowOf(application).nextStartedActivity }.toList()

    override fun close() {
        backend.stop()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }
}

/** The Compose root in this view's tree, through which a test reads and works a Compose screen. */
fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }
