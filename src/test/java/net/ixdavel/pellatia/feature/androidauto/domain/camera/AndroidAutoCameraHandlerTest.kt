/*
 * Drives the camera handler from AndroidAutoCameraModule against a Robolectric-backed Mapbox
 * MapSurface and reads the outcome back from the map's camera state. attach() must run first in
 * each test: it hands the surface to the handler, then reports a visible area with the left 300 px
 * covered. Time moves only when idle() runs the main looper, so delayed camera moves happen only
 * inside idle().
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera

import android.app.Application
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import androidx.car.app.SurfaceContainer
import androidx.car.app.testing.TestCarContext
import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapSurface
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The camera of the car's map as AndroidAutoCameraModule builds it, on an 800 x 480 surface whose
 * left 300 px the template covers: an overview fits the route into the uncovered part once the
 * delay has passed, and tracking, once a location is known, moves the camera with the navigation
 * camera's updates instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidAutoCameraHandlerTest {

    private val carContext = TestCarContext.createCarContext(ApplicationProvider.getApplicationContext())
    private val navigation = FakeNavigationSdk()
    private val trackedPosition = LatLng(48.1, 11.5)
    /**
     * The converter's lambda ignores its argument and always yields the tracked position at zoom
     * 16, so the tracking test can compare the camera against fixed numbers.
     */
    private val handler = AndroidAutoCameraModule.provideAndroidAutoCameraHandler(
        navigation.sdk,
        navigation.locationRepository,
        AndroidAutoCameraModule.provideMapBoxSpeedToZoomConverter { CameraUpdate(trackedPosition, zoom = 16.0) }
    )
    /**
     * surfaceChanged(800, 480) gives the map the same size as the SurfaceContainer passed in
     * attach(), so pixelForCoordinate works in that 800 x 480 frame.
     */
    private val mapSurface = MapSurface(carContext, Surface(SurfaceTexture(0)), MapInitOptions(carContext)).apply {
        surfaceChanged(800, 480)
    }
    private val map = mapSurface.mapboxMap

    private fun attach() {
        handler.onAttached(MapboxCarMapSurface(carContext, mapSurface, SurfaceContainer(null, 800, 480, 160)))
        // EdgeInsets takes top, left, bottom, right, so the 300 here is a left inset matching the
        // Rect that starts at x = 300; the tracking test expects it back as the camera's left
        // padding.
        handler.onVisibleAreaChanged(Rect(300, 0, 800, 480), EdgeInsets(0.0, 300.0, 0.0, 0.0))
    }

    /**
     * Advances Robolectric's main looper clock by the given time, running every posted or delayed
     * task that falls due within it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(JavaDuration.ofMillis(millis))

    @Test
    fun overviewFitsTheRouteIntoTheVisibleAreaAfterTheDelay() {
        attach()
        val route = listOf(LatLng(52.0, 9.0), LatLng(52.3, 9.4), LatLng(52.1, 9.8))

        handler.showAllOfPolylineDelayed(route)
        // Nothing has moved before the looper runs, so the zoom is still the map's initial 0.
        assertEquals(0.0, map.cameraState.zoom, 0.0)

        idle(500)
        assertTrue(map.cameraState.zoom > 5.0)
        // Each route point projected to screen pixels must land in x 300..800 and y 0..480, that
        // is, right of the covered strip.
        route.map { map.pixelForCoordinate(Point.fromLngLat(it.longitude, it.latitude)) }.forEach {
            assertTrue("$it", it.x in 300.0..800.0 && it.y in 0.0..480.0)
        }
    }

    @Test
    fun trackingFollowsTheNavigationCameraAndDropsAPendingOverview() {
        attach()
        handler.showAllOfPolylineDelayed(listOf(LatLng(52.0, 9.0), LatLng(52.3, 9.4)))

        // Without a known location there is nothing to follow.
        handler.enableCameraTracking()
        idle(500)
        // Still zoom 0 after 500 ms: tracking had no location to move to, and the overview
        // scheduled above did not run either.
        assertEquals(0.0, map.cameraState.zoom, 0.0)
        navigation.locationRepository.onLocationUpdated(Location(latLng = trackedPosition))
        // Tracking is enabled again now that the repository holds a location.
        handler.enableCameraTracking()
        idle(500)

        assertEquals(trackedPosition.latitude, map.cameraState.center.latitude(), 1e-9)
        assertEquals(trackedPosition.longitude, map.cameraState.center.longitude(), 1e-9)
        assertEquals(16.0, map.cameraState.zoom, 0.0)
        assertEquals(300.0, map.cameraState.padding.left, 0.0)
        handler.disableCameraTracking()
    }
}
