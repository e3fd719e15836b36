/*
 * Launches SplashActivity with a launcher intent under Robolectric and advances the main looper
 * until the splash finishes. It then builds MapActivity from the intent the splash started,
 * because Robolectric records started activities instead of running them. The map screen is
 * checked for the resumed state and a laid-out MapView, then the decor view is drawn into a bitmap
 * and written out with the activity's class name. Time on the main looper moves only when the test
 * idles it.
 */
package net.ixdavel.pellatia.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import java.io.File
import java.time.Duration
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start as the launcher gives it: SplashActivity hands over to MapActivity by itself,
 * which shows its map screen. Saves what it reached (start.png, activity.txt) into the directory of
 * the system property pellatia.start.dir.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * Ports 8480 and 8481 are fixed; stopBackend after each test is what frees them for the next
     * test instance.
     */
    private val backend = BackendStandIn().start(8480, 8481)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun splashHandsOverToTheMapScreen() {
        val application = ApplicationProvider.getApplicationContext<PellatiaApplication>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(application, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The app's version, then the start of the installation's id.
        assertTrue(splash.findViewById<TextView>(R.id.version).text.startsWith("3.222.6b90b13 • "))

        // The logo animation loads off the main thread and then plays; its end hands over.
        val looper = shadowOf(Looper.getMainLooper())
        // This runs at most 200 rounds of 100 ms of looper time and 10 ms of real sleep; the sleep
        // gives the off-thread load real time to finish. Rounds after the splash finishes do
        // nothing.
        repeat(200) {
            if (!splash.isFinishing) {
                looper.idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
        }
        assertTrue("the splash hands over", splash.isFinishing)
        val started = shadowOf(application).nextStartedActivity
        assertEquals(MapActivity::class.java.name, started.component?.className)

        val controller = Robolectric.buildActivity(MapActivity::class.java, started).setup()
        // Two seconds of looper time let posted startup and layout work run before lifecycle and
        // size are checked.
        looper.idleFor(Duration.ofSeconds(2))
        val map = controller.get()
        assertEquals(Lifecycle.State.RESUMED, map.lifecycle.currentState)
        val mapView = findMapView(map.window.decorView)
        assertNotNull("the map view is in the view tree", mapView)
        assertTrue("the map view is laid out", mapView!!.isShown && mapView.width > 0 && mapView.height > 0)

        val decor = map.window.decorView
        // The decor must be laid out by now, because createBitmap throws on a width or height of
        // zero.
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(picture))
        // Without the property, files go to a directory named start under the working directory.
        val dir = File(System.getProperty("pellatia.start.dir", "start")).apply { mkdirs() }
        File(dir, "start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "activity.txt").writeText(map.javaClass.name + "\n")
    }

    /**
     * Searches depth-first in child order; the first MapView wins, and null comes back when the
     * tree has none.
     */
    private fun findMapView(view: View): View? = when {
        view is MapView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMapView(view.getChildAt(it)) }
        else -> null
    }
}
