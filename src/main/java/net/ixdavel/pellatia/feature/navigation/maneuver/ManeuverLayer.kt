/*
 * Draws the next navigation maneuver as an icon on two Mapbox symbol layers that share one GeoJSON
 * source: a plain icon layer below zoom 12.5 and a labeled icon layer from 12.5 up. Location
 * updates, map readiness and follower mode changes read the remaining maneuvers from the
 * navigation state, keep the first one only if it is more than 5 m away, and turn it into a point
 * feature carrying icon names and a turn-info hash. Matching bitmaps are queued on the main thread
 * and the source is then replaced, with the last drawn features kept so identical updates are
 * skipped. Map clicks are matched back to the next maneuver through that hash and passed to
 * registered listeners.
 */
package net.ixdavel.pellatia.feature.navigation.maneuver

import android.graphics.Bitmap
import android.util.Pair
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverMapIconCreator
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory

class ManeuverLayer(
        private val navigationSdk: NavigationSdk,
        private val routeDetachStateProvider: RouteDetachStateProvider,
        private val layerFactory: LayerFactory,
        private val referenceLayer: String,
) : MapboxLayer(referenceLayer), LocationProvider.LocationUpdateListener,
        NavigationEventHandler.OnNavigationStoppedListener {

    companion object {
        private const val ICON_LABELED = "icon-labeled"
        const val MANEUVER_LAYER = "maneuver-layer"
        private const val LABELED_POSTFIX = "labeled"
        /**
         * The filter compares with a strict greater-than, so a maneuver at exactly 5 m is already
         * hidden.
         */
        private const val MANEUVER_DISPLAY_MIN_DISTANCE_METERS = 5.0
        private const val MANEUVER_DISPLAY_COUNT = 1
        /**
         * Feature property holding the turn info hash code, which onMapClick reads back to find
         * the clicked maneuver.
         */
        private const val TURN_INFO_ID = "turn-info-id"
        private const val MANEUVER_SOURCE = "maneuver-source"
        private const val MIN_ZOOM_LEVEL = 5.0

        const val MANEUVER_LABELED_LAYER = "maneuver-labeled-layer"
        /**
         * Serves as both the labeled layer's minimum zoom and the plain layer's maximum zoom, so
         * the two layers hand over at the same level.
         */
        const val MIN_ZOOM_LEVEL_LABELED = 12.5F
    }

    /**
     * Created in onMapReady, so building features or bitmaps before the map is ready throws on
     * first access.
     */
    private lateinit var maneuverMapIconCreator: ManeuverMapIconCreator

    /**
     * Features last pushed to the source, compared by equality to skip redundant updates and reset
     * by clearAll so the next update redraws.
     */
    private var drawnFeatures = listOf<Feature>()
    /**
     * Image ids registered by the previous bitmap update, read and changed only inside
     * MainThread.execute.
     */
    private val maneuverImageIds = mutableListOf<String>()

    override fun initLayers() {
        val layerLabeled = layerFactory.createSymbolLayer(MANEUVER_LABELED_LAYER, MANEUVER_SOURCE, MIN_ZOOM_LEVEL_LABELED)
                .withProperties(
                        iconAnchor(get("icon-anchor")),
                        iconAllowOverlap(true),
                        iconImage(get(ICON_LABELED)),
                        iconSize(labelLayerIconSizeExpression),
                        iconOpacity(labelLayerIconOpacityExpression)
                )
        // The labeled layer sits below the reference layer, and the plain layer is then placed
        // above the labeled one.
        addLayerBelow(layerLabeled, referenceLayer)

        val layer = layerFactory.createSymbolLayer(MANEUVER_LAYER, MANEUVER_SOURCE, MIN_ZOOM_LEVEL.toFloat())
        layer.maxZoom = MIN_ZOOM_LEVEL_LABELED
        layer.setProperties(
                iconAllowOverlap(true),
                iconAnchor(get("icon-anchor")),
                iconSize(symbolLayerIconSizeExpression)
        )
        addLayerAbove(layer, layerLabeled.id)
    }

    override fun initSources() {
        addSource(MANEUVER_SOURCE)
    }


    /**
     * The default argument is read from the SDK at each call, and a missing state or a detached
     * route clears the layer instead of drawing.
     */
    private fun updateManeuvers(navigationState: NavigationState? = navigationSdk.navigationState) {
        if (navigationState != null && !routeDetachStateProvider.detached) {
            executeAsync {
                // If route progress or its maneuvers are null the chain stops and the previously
                // drawn icons stay.
                navigationState.routeProgress
                        ?.remainingManeuvers
                        ?.let(this::filterForValidTurnCommands)
                        ?.let(this::updateDataSource)
            }
        } else {
            clearAll()
        }
    }

    internal fun updateDataSource(maneuvers: List<Maneuver>) {
        if (!isInitialized()) return

        val nativeElements = createNativeElements(maneuvers)
        // Because features carry position, icon names and the turn info hash, an unchanged
        // maneuver yields equal features and neither bitmaps nor source are touched.
        if (isUpdateNeeded(nativeElements)) {
            updateBitmapsByTurnCommand(maneuvers)

            updateSource(MANEUVER_SOURCE, FeatureCollection.fromFeatures(nativeElements))

            drawnFeatures = nativeElements
        }
    }

    private fun createNativeElements(maneuvers: List<Maneuver>): List<Feature> {
        return maneuvers.map { maneuver ->
            val iconName = getIconName(maneuver.turnInfo)

            Feature.fromGeometry(Point.fromLngLat(maneuver.latLng.longitude, maneuver.latLng.latitude))
                    // Add icon reference to and select correct icon from mapbox style map
                    .apply {
                        // Only the unlabeled icon supplies the anchor; if the creator returns null
                        // the feature gets no anchor property.
                        maneuverMapIconCreator.create(maneuver.turnInfo, false)
                                ?.let { addStringProperty("icon-anchor", it.anchor) }
                        addStringProperty("icon", iconName)
                        addStringProperty(ICON_LABELED, iconName + LABELED_POSTFIX)
                        // The hash is stored as a number and read back as an Int when a click is
                        // handled.
                        addNumberProperty(TURN_INFO_ID, maneuver.turnInfo.hashCode())
                    }
        }
    }

    private fun getIconName(turnInfo: TurnInfo): String {
        val turnCommand = turnInfo.turnCommand
        val leadsToStreetName = turnInfo.leadsToStreetName
        val directionNames = turnInfo.directionNames.joinToString()
        val directionReferenceNames = turnInfo.directionReferenceNames.joinToString()
        // The icon name is a plain concatenation with no separator between fields, while each list
        // is joined with ", ", so names ["A", "B"] contribute "A, B".
        return "$turnCommand$leadsToStreetName$directionNames$directionReferenceNames"
    }

    private fun isUpdateNeeded(turnCommands: List<Feature>): Boolean {
        return turnCommands != drawnFeatures
    }

    private fun updateBitmapsByTurnCommand(maneuvers: List<Maneuver>) {
        for (maneuver in maneuvers) {
            val iconName = getIconName(maneuver.turnInfo)

            // Two bitmaps per maneuver: the labeled one for the labeled layer and the plain one
            // for the low-zoom layer.
            val bitmapLabeled = maneuverMapIconCreator.create(maneuver.turnInfo, true)?.bitmap
            val bitmap = maneuverMapIconCreator.create(maneuver.turnInfo, false)?.bitmap

            // Each call first removes every image registered by the previous call, so only the
            // last maneuver's pair survives the loop; with the one-maneuver limit that is the only
            // pair.
            addMilestoneBitmap(
                    Pair("$iconName$LABELED_POSTFIX", bitmapLabeled),
                    Pair(iconName, bitmap)
            )
        }
    }

    private fun addMilestoneBitmap(vararg milestoneImage: Pair<String, Bitmap?>) {
        // Style images are changed on the main thread, since this path runs from executeAsync.
        MainThread.execute {
            maneuverImageIds.forEach { imageId ->
                removeBitmap(imageId)
            }
            maneuverImageIds.clear()

            for (pair in milestoneImage) {
                val key = pair.first
                val bitmap = pair.second
                if (bitmap != null) {
                    maneuverImageIds.add(key)
                    addImage(key, bitmap)
                } else {
                    // A missing bitmap removes any stale image left under the same key.
                    removeBitmap(key)
                }
            }
        }
    }

    internal fun filterForValidTurnCommands(maneuvers: List<Maneuver>): List<Maneuver> {
        // take runs before filter, so a near first maneuver is not replaced by a later one:
        // distances of 3 m and 200 m give an empty list and an empty source.
        return maneuvers
                .take(MANEUVER_DISPLAY_COUNT)
                .filter { maneuver ->
                    maneuver.remainingDistance > Length.fromMeters(MANEUVER_DISPLAY_MIN_DISTANCE_METERS)
                }
    }

    override fun onLocationUpdated(location: Location) {
        // Updates are driven only while navigation is active.
        if (navigationSdk.navigationActive) {
            updateManeuvers()
        }
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    override fun onMapClick(latLng: LatLng): Boolean {
        if (!isInitialized()) return super.onMapClick(latLng)

        val map = mapboxMapDelegate ?: return super.onMapClick(latLng)
        // Both layers are queried because only one of them is visible at a given zoom.
        val features = map.queryFeatures(listOf(MANEUVER_LABELED_LAYER, MANEUVER_LAYER), latLng)
        if (features.isNullOrEmpty()) return super.onMapClick(latLng)

        // Only the topmost feature is checked, and its hash must equal the hash of the route
        // progress's next maneuver for the click to be consumed.
        val id = features[0].getProperty(TURN_INFO_ID).asInt
        val maneuver = navigationSdk.navigationState?.routeProgress?.nextManeuver
        if (maneuver != null && maneuver.turnInfo.hashCode() == id) {
            onManeuverClickedListeners.forEach { it.onManeuverClicked(maneuver) }
            return true
        }

        return super.onMapClick(latLng)
    }

    override fun onDestroy() {
        super.onDestroy()

        clearAll()
    }

    override fun clearAll() {
        super.clearAll()
        // Clearing the remembered features forces the next update to redraw even if the maneuver
        // is unchanged.
        drawnFeatures = listOf()
    }

    override fun onMapReady() {
        super.onMapReady()

        maneuverMapIconCreator = ManeuverMapIconCreator(context, ManeuverResourceProvider())
        // The icon creator has to exist before this first update builds features.
        updateManeuvers()
    }

    override fun onFollowerModeChanged(followerMode: FollowerMode) {
        super.onFollowerModeChanged(followerMode)
        updateManeuvers()
    }

    /**
     * Linear in zoom from 0.3 at zoom 5 to 0.9 at zoom 16, so zoom 10.5 gives 0.6 and the labeled
     * layer's first visible zoom, 12.5, gives about 0.71.
     */
    private val labelLayerIconSizeExpression = interpolate(
            linear(), zoom(),
            stop(MIN_ZOOM_LEVEL.toFloat(), .3f),
            stop(16f, .9f)
    )

    /**
     * Fades the labeled icons from invisible at zoom 12.5 to opaque at 12.65, hiding the switch
     * from the plain layer.
     */
    private val labelLayerIconOpacityExpression = interpolate(
            linear(), zoom(),
            stop(MIN_ZOOM_LEVEL_LABELED, 0f),
            stop(MIN_ZOOM_LEVEL_LABELED + 0.15f, 1f)
    )

    /**
     * Grows from 0.4 at zoom 5 to 1.0 at zoom 16, for example 0.7 at zoom 10.5.
     */
    private val symbolLayerIconSizeExpression = interpolate(
            linear(), zoom(),
            stop(MIN_ZOOM_LEVEL.toFloat(), .4f),
            stop(16f, 1f)
    )

    /**
     * Listeners run in registration order and only when the click matched the next maneuver.
     */
    private val onManeuverClickedListeners: MutableList<OnManeuverClickedListener> = mutableListOf()

    fun addOnManeuverClickedListener(onManeuverClickedListener: OnManeuverClickedListener) {
        onManeuverClickedListeners.add(onManeuverClickedListener)
    }

    fun removeOnManeuverClickedListener(onManeuverClickedListener: OnManeuverClickedListener) {
        onManeuverClickedListeners.remove(onManeuverClickedListener)
    }

    interface OnManeuverClickedListener {
        fun onManeuverClicked(maneuver: Maneuver)
    }
}
