package net.ixdavel.pellatia.activity

import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map of the map screen, with its layers, taps and camera buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class MapScreenTest {

    @Test
    fun layersTapsAndCameraButtonsOfTheMap() {
        val stadium = LatLng(52.5147, 13.2395)
        val favourite = HistoryEntryWrapper(Place("stadium", "Stadium", stadium)).apply {
            isFavorite = true
            lastUsedTimestamp = System.currentTimeMillis()
        }
        PersistenceManager.storeItems(listOf(favourite), "STORED_PLACES")
        MapScreenRun().use { run ->
            val here = LatLng(52.52, 13.40)
            run.locate(here)
            val mapView = run.map.mapView as MapboxMapView
            val mapboxMap = mapView.mapboxMap
            val style = run.await { mapboxMap.style?.takeIf { it.getLayer("favorite-layer") != null } }
            val layers = listOf(
                "relative-traffic-speed-layer", "traffic-event-remote-icon-layer-0", "fuel-station-icon-layer",
                "route-destination-parking-area-layer", "favorite-layer", "user-locations-layer", "event-layer",
                "enforcement-line-layer",
            )
            assertEquals(style.layers.map { it.id }.toString(), emptyList<String>(), layers.filter { style.getLayer(it) == null })
            // The backend's dated events, which it promotes from before their start, beside its point of interest.
            val events = run.awaitSlowly { (style.getSource("event-source") as GeoJsonSource).features.takeIf { it.isNotEmpty() } }
            assertEquals(setOf("event-concert", "event-flohmarkt", "event-messe"), events.map { it.getStringProperty("event-id") }.toSet())

            // The current-position button, which shows its icon, brings the camera to the first fix.
            val center = run.map.findViewById<ImageView>(R.id.center_position_button_wrapper)
            assertTrue(center.drawable != null && center.contentDescription != null)
            mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(
                MapboxEntityConverter.convert(LatLng(52.40, 13.10))).zoom(14.0).build()), 0)
            center.performClick()
            run.idle(3000)
            assertEquals(here.latitude, mapboxMap.cameraPosition.target.latitude, 1e-6)
            assertEquals(here.longitude, mapboxMap.cameraPosition.target.longitude, 1e-6)
            val compass = run.map.findViewById<View>(R.id.showNorthButton)
            assertEquals(View.GONE, compass.visibility)

            // A turned map shows the compass, which turns it back to north.
            mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(mapboxMap.cameraPosition).bearing(90.0).build()), 0)
            run.idle(500)
            assertEquals(View.VISIBLE, compass.visibility)
            compass.performClick()
            run.idle(2000)
            assertEquals(0.0, mapboxMap.cameraPosition.bearing, 1e-6)
            assertEquals(View.GONE, compass.visibility)

            // A tap on the favourite opens its preview, a long tap elsewhere the one of that place.
            val previews = mutableListOf<Preview>()
            run.map.previewHandler.addPreviewListener(object : PreviewHandler.PreviewListener {
                override fun onShowPreview(preview: Preview) {
                    previews += preview
                }
            })
            mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                .target(MapboxEntityConverter.convert(stadium)).zoom(14.0).build()), 0)
            val pin = mapboxMap.projection.toScreenLocation(MapboxEntityConverter.convert(stadium))
            run.touch(mapView, pin.x, pin.y, holdMillis = 0)
            assertEquals("Stadium", previews.first().stops.single().label)

            // Back closes the previews and the suggestions the map screen opened with, which hide its
            // controls. (The stand-in's style has no base map "poi_" layers, so the map's own tap
            // handler queried every layer and opened a second preview of the pin.)
            repeat(3) {
                run.map.onBackPressed()
                run.idle(1000)
            }
            run.idle(3000)
            val place = PointF(mapView.width / 2f, mapView.height / 4f)
            val placeLatLng = MapboxEntityConverter.convert(mapboxMap.projection.fromScreenLocation(place))
            run.touch(mapView, place.x, place.y, holdMillis = 1000)
            val pressed = previews.last().stops.single()
            assertTrue(pressed is PreviewHandler.ReverseGeoCodeRoutable)
            assertEquals(placeLatLng, pressed.latLng)
        }
    }
}
