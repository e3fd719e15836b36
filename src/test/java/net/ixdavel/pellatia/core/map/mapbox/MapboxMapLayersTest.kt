/*
 * Runs map layers on a full test map and checks how taps, style changes and navigation state reach
 * them. Layers go to MapTestSetup in order, and the tests expect a tap to pass along them until
 * one returns true from onMapClick. So PinLayer consumes taps on its pins, and TapRecorder, placed
 * after it, sees only the rest. The trail test holds a background computation on a latch so that
 * navigation can stop in the middle of drawing.
 */
package net.ixdavel.pellatia.core.map.mapbox

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.util.concurrent.CountDownLatch
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.style.GmMapStyleProvider
import net.ixdavel.pellatia.core.map.style.MapStyle
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.routeProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapboxMapLayersTest {

    /** A layer of pins, each drawn with the icon its feature names; a tap on a pin is its own. */
    private class PinLayer : MapboxLayer("reference-symbol-layer") {
        val missingImages = mutableListOf<String>()
        val clicked = mutableListOf<List<Feature>>()

        /**
         * Registers the source that updateSource fills with pins in the tests.
         */
        override fun initSources() = addSource(SOURCE)

        /**
         * Each symbol's icon is read from its feature's icon property, so a pin naming an image
         * the style lacks triggers onStyleImageMissing; the layer sits above
         * reference-symbol-layer.
         */
        override fun initLayers() = addLayerAbove(
            SymbolLayer(LAYER, SOURCE).withProperties(PropertyFactory.iconImage(Expression.get("icon"))),
            referenceLayerId
        )

        override fun onStyleImageMissing(imageId: String) {
            missingImages += imageId
        }

        override fun onMapClick(latLng: LatLng): Boolean {
            // Queries the pin layer at the tapped point; while the delegate is unset, the result
            // is empty and the tap is passed on.
            val features = mapboxMapDelegate?.queryFeatures(listOf(LAYER), latLng).orEmpty()
            clicked += features
            // True only when a pin was hit, which keeps the tap from later layers.
            return features.isNotEmpty()
        }

        companion object {
            const val SOURCE = "pin-source"
            const val LAYER = "pin-layer"
        }
    }

    /** Registered after the pins, so it hears only the taps they leave. */
    private class TapRecorder : MapboxLayer("reference-symbol-layer") {
        val taps = mutableListOf<LatLng>()
        val followerModes = mutableListOf<FollowerMode>()
        override fun onFollowerModeChanged(followerMode: FollowerMode) {
            followerModes += followerMode
        }
        override fun initSources() {}
        override fun initLayers() {}
        /**
         * Records every tap that reaches it and never consumes one.
         */
        override fun onMapClick(latLng: LatLng): Boolean {
            taps += latLng
            return false
        }
    }

    /**
     * Never tracks and ignores all listeners, so the camera stays where setup put it.
     */
    private val idleNavigationCamera = object : NavigationCameraHandler {
        override val cameraTrackingActive = false
        override fun startCameraTracking() {}
        override fun stopCameraTracking() {}
        override fun addCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {}
        override fun removeCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {}
        override fun addCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {}
        override fun removeCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {}
    }

    private fun MapTestSetup.tap(latLng: LatLng) {
        // Projects the coordinate to the view's pixels so the touch lands on it.
        val point = mapView.mapboxMap.projection.toScreenLocation(MapboxEntityConverter.convert(latLng))
        val time = SystemClock.uptimeMillis()
        // A down and an up at one point, 50 ms apart, make a tap; the idle afterwards lets the
        // click be handled.
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))
        idle(100)
    }

    @Test
    fun `a tap on a pin goes to its layer with the pin, a tap beside it to the next layer`() {
        val pins = PinLayer()
        val recorder = TapRecorder()
        val map = MapTestSetup(listOf(pins, recorder), idleNavigationCamera)
        // 0.001° north of the centre; the tap beside it goes 0.01° south, well away from the pin.
        val pin = LatLng(map.position.latitude + 0.001, map.position.longitude)
        pins.updateSource(
            PinLayer.SOURCE,
            listOf(Feature.fromGeometry(Point.fromLngLat(pin.longitude, pin.latitude)).apply {
                addStringProperty("id", "pin-1")
                addStringProperty("icon", "pin-icon")
            })
        )
        // Lets the source update and the missing-image request run.
        map.idle(100)

        // the style lacks the icon the pin names, so the layer is asked for it
        assertEquals(listOf("pin-icon"), pins.missingImages)

        map.tap(pin)
        // Exactly one click carrying exactly one feature, the pin with id pin-1.
        assertEquals("pin-1", pins.clicked.single().single().getStringProperty("id"))
        assertTrue(recorder.taps.isEmpty())

        val beside = LatLng(map.position.latitude - 0.01, map.position.longitude)
        map.tap(beside)
        assertEquals(1, recorder.taps.size)
        assertEquals(beside.latitude, recorder.taps.single().latitude, 1e-6)
    }

    @Test
    fun `a layer taken off the map hears no more taps or camera modes`() {
        val recorder = TapRecorder()
        val map = MapTestSetup(listOf(recorder), idleNavigationCamera)

        // Removed before any tap or mode change, so neither may reach it.
        map.layerManager.remove(recorder)
        map.tap(LatLng(map.position.latitude - 0.01, map.position.longitude))
        map.cameraHandler.enableNavigationViewMode()

        assertTrue(recorder.taps.isEmpty())
        assertTrue(recorder.followerModes.isEmpty())
    }

    @Test
    fun `a new map style keeps the layers and is not loaded again when it is already shown`() {
        val pins = PinLayer()
        val map = MapTestSetup(listOf(pins), idleNavigationCamera)
        // Used only to work out the URL the dark style should load.
        val styleUrls = GmMapStyleProvider()

        map.mapView.setMapStyle(MapStyle.DARK)
        map.idle(100)
        val dark = map.mapView.mapboxMap.style
        assertEquals(styleUrls.getMapStyleUrl(MapStyle.DARK), dark!!.url)
        // The pin layer and its source are added again on the new style.
        assertNotNull(dark.getLayer(PinLayer.LAYER))
        assertNotNull(dark.getSource(PinLayer.SOURCE))

        map.mapView.setMapStyle(MapStyle.DARK)
        map.idle(100)
        // It must be the same Style object as before: setting the shown style again loads nothing.
        assertTrue(dark === map.mapView.mapboxMap.style)
    }

    @Test
    fun `the trail of a navigation that stops while it is being drawn stays off the map`() {
        val fake = FakeNavigationSdk()
        val start = LatLng(52.0, 9.0)
        // A navigation is running at the start position when the trail is built.
        fake.navigationState = navigationState(routeProgress(Location(latLng = start)))
        // The trail's colours are worked out off the main thread; that holds there until navigation has stopped.
        val stopped = CountDownLatch(1)
        val onRoute = object : RouteDetachStateProvider {
            override val detached: Boolean
                get() = false.also { if (Looper.myLooper() != Looper.getMainLooper()) stopped.await() }
        }
        val trail = LocationTrailLayer(fake.sdk, onRoute, "reference-symbol-layer")
        val map = MapTestSetup(listOf(trail), idleNavigationCamera, start)

        // Starts drawing the trail; its background part now waits on the latch.
        trail.onLocationUpdated(Location(latLng = start))
        fake.navigationState = null
        // Navigation ends and its stop listeners run while that work is held.
        fake.eventHandler.onNavigationStoppedListeners.forEach { it.onNavigationStopped() }
        stopped.countDown()
        // The background work finishes, then idle runs whatever it posted to the main thread.
        Thread.sleep(200)
        map.idle(100)

        // The trail's source must end empty: the stopped navigation's points never reach the map.
        assertTrue((map.mapView.mapboxMap.style!!.getSource("location-trail-source") as GeoJsonSource).features.isEmpty())
    }
}
