/*
 * Draws a single parking marker on the map at the parking location of the current route's
 * destination. Listeners registered in init turn initial routes and route updates into marker
 * updates, and turn a navigation stop into a cleared marker. Every update is posted and then
 * replaces the whole content of the one GeoJSON source. The source, the symbol layer and the
 * marker image are linked only through the string constants in the companion object, so these must
 * stay consistent. The layer sits below referenceLayerId and is visible from zoom 7 up.
 */
package net.ixdavel.pellatia.navigation.parking

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.ResourceUtils

class DestinationParkingAreaMapLayer(
    private val appThemeProvider: AppThemeProvider,
    private val layerFactory: LayerFactory,
    private val navigationSdk: NavigationSdk,
    referenceLayerId: String
) : MapboxLayer(
    referenceLayerId
) {

    init {
        navigationSdk.addOnRouteUpdateListener(object : NavigationEventHandler.OnRouteUpdateListener {
            override fun onRouteUpdated(route: Route) {
                updateParkingLocation(route)
            }
        })

        navigationSdk.addOnInitialRouteReceivedListener(object : NavigationEventHandler.OnInitialRouteReceivedListener {
            override fun onInitialRouteReceived(route: Route) {
                updateParkingLocation(route)
            }
        })

        navigationSdk.addOnNavigationStoppedListener(object : NavigationEventHandler.OnNavigationStoppedListener {
            override fun onNavigationStopped() {
                updateParkingLocation(null)
            }
        })
    }

    /**
     * The color is picked from the theme active at access time. initLayers reads it only once, so
     * a later theme change does not recolor the layer. The !! throws if the color string cannot be
     * resolved.
     */
    private val textColor: String get() = if (appThemeProvider.isDarkThemeActive) ResourceUtils.getColorString(context, R.color.parking_map_icon_text_night)!! else ResourceUtils.getColorString(context, R.color.parking_map_icon_text)!!

    override fun initLayers() {
        layerFactory.createSymbolLayer(
            LAYER,
            SOURCE,
            MIN_ZOOM_LEVEL
        ).also {
            it.setProperties(
                PropertyFactory.iconImage(PARKING_ICON),
                PropertyFactory.textColor(textColor)
            )
        }.let {
            addLayerBelow(it, referenceLayerId)
        }
    }

    override fun initSources() {
        addSource(SOURCE)
    }

    override fun addImages() {
        val bitmap: Bitmap = ResourceUtils.getBitmapFromDrawableResource(context, R.drawable.ic_marker_parking)
        addImage(PARKING_ICON, bitmap)
    }

    private fun updateParkingLocation(route: Route?) {
        // The route is captured and evaluated only when the posted block runs, not when the event
        // fires.
        post {
            // position is null when there is no route, no parking information or no coordinate. In
            // each of those cases the else branch empties the source.
            val position = route?.let {
                if (it.destinationInformation.parkingInformation != null) it else null
            }?.destinationInformation?.parkingInformation?.latLng

            if (position != null) {
                // createFeatures never returns null, so the let always runs and the source ends up
                // holding exactly one feature.
                createFeatures(route, position)
                    ?.let { updateSource(SOURCE, FeatureCollection.fromFeatures(it)) }
            } else {
                // Clear the marker when there is no parking location (e.g. navigation stopped)
                updateSource(SOURCE, FeatureCollection.fromFeatures(emptyList<Feature>()))
            }
        }
    }

    @VisibleForTesting
    internal fun createFeatures(route: Route?, position: LatLng): List<Feature> {
        val feature = Feature.fromGeometry(
            MapboxEntityConverter.convertToPoint(position)
        )

        feature.addStringProperty("text", getText(route))

        return listOf(feature)
    }

    private fun getText(route: Route?) :String?{
        // The route's parking label is used when present. If the route, its parking information or
        // the label is missing, the localized parking-area string is used instead.
        return  route?.destinationInformation?.parkingInformation?.label?:ResourceUtils.getString(context, R.string.parking_area)
    }

    companion object {
        private const val PARKING_ICON = "parking_location"
        private const val SOURCE = "parking-location-source"
        private const val LAYER = "parking-location-layer"
        /**
         * The symbol layer is hidden below zoom level 7.
         */
        private const val MIN_ZOOM_LEVEL = 7f
    }
}
