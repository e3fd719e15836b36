/*
 * Checks that navigation view mode makes the map follow the navigation camera, with each update's
 * padding added to the view's inset. It also checks that leaving the mode reports one change and
 * stops tracking.
 */
package net.ixdavel.pellatia.core.map.mapbox

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.SchedulingCameraHandler
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapboxCameraHandlerTest {

    @Test
    fun `the following camera moves the map to each navigation update, inside the map's inset`() {
        val ahead = LatLng(50.95, 6.97)
        // Every update carries the same values, so however many ticks run, the camera must end
        // exactly on them.
        val navigationCamera = SchedulingCameraHandler(
            { CameraUpdate(ahead, zoom = 16.0, tilt = 45.0, bearing = 90.0, padding = CameraUpdate.Padding(0, 0, 0, 200)) },
            Duration.fromMilliseconds(250)
        )
        val map = MapTestSetup(emptyList(), navigationCamera)
        val modes = mutableListOf<FollowerMode>()
        map.mapView.addFollowerModeChangeListener(FollowerModeChangeListener { modes += it })
        map.mapView.setMapInset(0, 100, 0, 300)

        map.cameraHandler.enableNavigationViewMode()
        map.idle(3000)

        val camera = map.mapView.mapboxMap.cameraPosition
        assertEquals(ahead.latitude, camera.target.latitude, 1e-6)
        assertEquals(ahead.longitude, camera.target.longitude, 1e-6)
        assertEquals(16.0, camera.zoom, 1e-9)
        assertEquals(45.0, camera.tilt, 1e-9)
        assertEquals(90.0, camera.bearing, 1e-9)
        // Padding adds update and inset side by side: top 0 + 100 = 100, bottom 200 + 300 = 500.
        assertArrayEquals(doubleArrayOf(0.0, 100.0, 0.0, 500.0), camera.padding, 1e-9)

        map.cameraHandler.disableNavigationViewMode()
        // The repeat must change nothing: the modes list holds a single NONE.
        map.cameraHandler.disableNavigationViewMode()
        map.idle(100)
        assertEquals(listOf(FollowerMode.NAVIGATION, FollowerMode.NONE), modes)
        // Leaving the mode also stops the navigation camera's tracking.
        assertFalse(navigationCamera.cameraTrackingActive)
    }
}
