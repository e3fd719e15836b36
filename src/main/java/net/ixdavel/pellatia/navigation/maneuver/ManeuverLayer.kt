/*
 * Draws the upcoming navigation maneuver as map icons in two symbol layers that read from one
 * GeoJSON source: a plain icon from zoom 5 up to 12.5 and a labeled icon from 12.5 upward.
 * Location updates, navigation stop, map ready and follower mode changes all call updateManeuvers,
 * which takes the first remaining maneuver, builds a feature for it, and rewrites the source and
 * icon images only when the feature JSON differs from what was last drawn. drawnFeatures is
 * guarded by drawnFeaturesLock because updates run inside executeAsync blocks as well as directly
 * from callbacks. A click on either layer matches the feature's stored hash against the current
 * next maneuver and notifies the registered listeners.
 */
package net.ixdavel.pellatia.navigation.maneuver

import android.graphics.Bitmap
import android.util.Pair
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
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
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory

class ManeuverLayer(
    private val navigationSdk: NavigationSdk,
    private val routeDetachStateProvider: RouteDetachStateProvider,
    private val layerFactory: LayerFactory,
    private val referenceLayer: String,
) : MapboxLayer(), LocationProvider.LocationUpdateListener, NavigationEventHandler.OnNavigationStoppedListener {
    /**
     * Assigned only in onMapReady, so building features before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var maneuverMapIconCreator: ManeuverMapIconCreator

    /**
     * Features last written to the source; isUpdateNeeded compares against them to skip redundant
     * source rewrites.
     */
    private var drawnFeatures: MutableList<Feature> = mutableListOf()
    private val drawnFeaturesLock = Any()
    /**
     * Image ids currently added to the style; each addMilestoneBitmap call removes all of them
     * before adding new ones.
     */
    private val maneuverImageIds: MutableList<String> = mutableListOf()

    override fun initLayers() {
        // Created first so that the command layer can be placed directly above it at the end of
        // initLayers.
        val labeledLayer = layerFactory.createSymbolLayer(
            MANEUVER_LABELED_LAYER, TURN_COMMAND_DATA_SOURCE, MIN_ZOOM_LEVEL_LABELED
        ).apply {
            // The icon-anchor and icon-labeled values come from each feature's properties, which
            // createNativeElements sets.
            this.setProperties(
                PropertyFactory.iconAnchor(Expression.get("icon-anchor")),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconImage(Expression.get(ICON_LABELED)),
                PropertyFactory.iconSize(labelLayerIconSizeExpression),
                PropertyFactory.iconOpacity(labelLayerIconOpacityExpression)
            )
            addLayerAbove(this, referenceLayer)
        }

        layerFactory.createSymbolLayer(MANEUVER_COMMAND_LAYER, TURN_COMMAND_DATA_SOURCE, MIN_ZOOM_LEVEL.toFloat()).apply {
            // Capping this layer at 12.5 hands display over to the labeled layer, which starts at
            // that zoom, so each feature shows as only one of the two icons.
            this.setMaxZoom(MIN_ZOOM_LEVEL_LABELED)
            this.setProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconAnchor(Expression.get("icon-anchor")),
                PropertyFactory.iconSize(symbolLayerIconSizeExpression)
            )
            addLayerAbove(this, labeledLayer.id)
        }
    }

    override fun initSources() {
        addSource(TURN_COMMAND_DATA_SOURCE)
    }

    //region Calculate content
    private fun updateManeuvers(navigationState: NavigationState? = navigationSdk.navigationState) {
        // Maneuvers are drawn only with an active navigation state and an attached route;
        // otherwise the drawn icons are cleared.
        if (navigationState != null && !routeDetachStateProvider.detached) {
            executeAsync {
                navigationState.routeProgress?.remainingManeuvers?.let {
                    synchronized(drawnFeaturesLock) {
                        // Checked again inside the async block because navigation may stop or the
                        // route may detach between scheduling and running, and drawing then would
                        // leave a stale icon.
                        if (navigationSdk.navigationState != null && !routeDetachStateProvider.detached) {
                            updateDataSource(filterForValidTurnCommands(it))
                        }
                    }
                }
            }
        } else {
            synchronized(drawnFeaturesLock) {
                // Clearing only when something is drawn keeps repeated calls while detached from
                // clearing the source each time.
                if (drawnFeatures.isNotEmpty()) {
                    drawnFeatures.clear()
                    clearSource(TURN_COMMAND_DATA_SOURCE)
                }
            }
        }
    }

    private fun updateDataSource(maneuvers: List<Maneuver>) {
        if (isInitialized) {
            val turnCommands = createNativeElements(maneuvers)
            // For example, one drawn feature and one new feature with identical JSON gives no
            // update, so neither the images nor the source are touched.
            if (isUpdateNeeded(turnCommands)) {
                updateBitmapsByTurnCommand(maneuvers)
                updateSource(
                    TURN_COMMAND_DATA_SOURCE,
                    FeatureCollection.fromFeatures(turnCommands)
                )
                drawnFeatures = turnCommands.toMutableList()
            }
        }
    }

    private fun createNativeElements(maneuvers: List<Maneuver>): List<Feature> {
        return maneuvers.map { maneuver ->
            val iconName = getIconName(maneuver.turnInfo)
            // GeoJSON points take longitude first.
            Feature.fromGeometry(
                Point.fromLngLat(maneuver.latLng.longitude, maneuver.latLng.latitude)
            ).apply {
                // The plain icon's anchor serves both layers; if the creator returns null, the
                // feature gets no icon-anchor property.
                maneuverMapIconCreator.create(maneuver.turnInfo, false)?.let { icon ->
                    this.addStringProperty("icon-anchor", icon.anchor)
                }
                this.addStringProperty("icon", iconName)
                this.addStringProperty(ICON_LABELED, iconName + LABELED_POSTFIX)
                // This hash is what onMapClick compares with the next maneuver's hashCode to
                // recognise a click on it.
                this.addNumberProperty(WAYPOINT_ID, maneuver.hashCode())
            }
        }
    }

    /**
     * The image id joins the turn command, street name, direction names and references, so
     * maneuvers whose turn info yields the same text share one image id.
     */
    private fun getIconName(turnInfo: TurnInfo) =
        "${turnInfo.turnCommand}${turnInfo.leadsToStreetName}${StringUtils.concatStringCollection(turnInfo.directionNames)}${StringUtils.concatStringCollection(turnInfo.directionReferenceNames)}"

    /**
     * Lists of different length always need an update; otherwise features are compared pairwise by
     * serialized JSON, so two empty lists need none.
     */
    private fun isUpdateNeeded(turnCommands: List<Feature>) =
        drawnFeatures.size != turnCommands.size || !drawnFeatures.indices.all {
            StringUtils.equals(
                drawnFeatures[it].toJson(),
                turnCommands[it].toJson()
            )
        }

    private fun updateBitmapsByTurnCommand(maneuvers: List<Maneuver>) {
        // Each maneuver contributes a labeled bitmap and a plain bitmap under ids derived from
        // getIconName.
        maneuvers.forEach {
            val iconName = getIconName(it.turnInfo)
            addMilestoneBitmap(
                Pair(
                    iconName + LABELED_POSTFIX,
                    maneuverMapIconCreator.create(it.turnInfo, true)?.bitmap
                ),
                Pair(iconName, maneuverMapIconCreator.create(it.turnInfo, false)?.bitmap)
            )
        }
    }

    private fun addMilestoneBitmap(vararg milestoneImage: Pair<String, Bitmap?>) {
        MainThread.execute {
            // Removing all earlier images first leaves the style holding only the images passed to
            // this call.
            maneuverImageIds.forEach { removeBitmap(it) }
            maneuverImageIds.clear()
            milestoneImage.forEach {
                // A null bitmap is not tracked, and its id is removed from the style.
                it.second?.let { bitmap ->
                    maneuverImageIds.add(it.first)
                    addImage(it.first, bitmap)
                } ?: removeBitmap(it.first)
            }
        }
    }

    /**
     * The list is cut to the first maneuver before filtering, so if that one is 5 m or closer the
     * result is empty and its icon is removed rather than replaced by the next maneuver.
     */
    private fun filterForValidTurnCommands(maneuvers: List<Maneuver>) =
        maneuvers.take(MANEUVER_DISPLAY_COUNT)
            .filter { it.remainingDistance > Length.fromMeters(MANEUVER_DISPLAY_MIN_DISTANCE_METERS) }
    //endregion

    // region Callbacks
    override fun onLocationUpdated(location: Location) {
        updateManeuvers()
    }

    override fun onNavigationStopped() {
        updateManeuvers()
    }

    override fun onMapClick(latLng: LatLng): Boolean {
        if (isInitialized) {
            mapboxMapDelegate?.queryFeatures(
                listOf(MANEUVER_LABELED_LAYER, MANEUVER_COMMAND_LAYER), latLng
            )?.takeIf { it.isNotEmpty() }?.let { foundFeatures ->
                val waypointId = foundFeatures[0].getProperty(WAYPOINT_ID).asInt
                navigationSdk.navigationState?.routeProgress?.nextManeuver?.let {
                    // Only a click on the current next maneuver reaches the listeners and consumes
                    // the click; any other hit falls through to super.
                    if (it.hashCode() == waypointId) {
                        onManeuverClickedListeners.forEach { listener ->
                            listener.onManeuverClicked(it)
                        }
                        return true
                    }
                }
            }
        }
        return super.onMapClick(latLng)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared under the lock so that an async update running at the same time cannot write to
        // drawnFeatures while it is being emptied.
        synchronized(drawnFeaturesLock) {
            drawnFeatures.clear()
        }
    }
    //endregion

    private val labelLayerIconSizeExpression = Expression.interpolate(
        Expression.linear(), Expression.zoom(),
        Expression.stop(MIN_ZOOM_LEVEL.toFloat(), 0.3f),
        Expression.stop(16f, 0.9f)
    )

    /**
     * Opacity rises from 0 at zoom 12.5 to 1 at 12.65, fading the labeled icon in as the plain
     * layer reaches its max zoom.
     */
    private val labelLayerIconOpacityExpression = Expression.interpolate(
        Expression.linear(), Expression.zoom(),
        Expression.stop(MIN_ZOOM_LEVEL_LABELED, 0.0f),
        Expression.stop(MIN_ZOOM_LEVEL_LABELED + 0.15f, 1.0f)
    )

    /**
     * Size grows linearly from 0.4 at zoom 5 to 1.0 at zoom 16.
     */
    private val symbolLayerIconSizeExpression = Expression.interpolate(
        Expression.linear(), Expression.zoom(),
        Expression.stop(MIN_ZOOM_LEVEL.toFloat(), 0.4f),
        Expression.stop(16f, 1.0f)
    )

    override fun onMapReady() {
        super.onMapReady()
        // Created here because it needs the context, which this code first uses at map ready.
        maneuverMapIconCreator =
            ManeuverMapIconCreator(context, ManeuverResourceProvider())
        // Draws right away instead of waiting for the next location update.
        updateManeuvers()
    }

    override fun onFollowerModeChanged(followerMode: FollowerMode) {
        super.onFollowerModeChanged(followerMode)
        updateManeuvers()
    }

    //region onManeuverClickedListener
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
    //endregion

    companion object {
        const val MIN_ZOOM_LEVEL_LABELED = 12.5f
        const val MANEUVER_LABELED_LAYER = "maneuver-labeled-layer"
        const val MANEUVER_COMMAND_LAYER = "maneuver-layer"
        private const val TURN_COMMAND_DATA_SOURCE = "test_turn-command-source"
        private const val MIN_ZOOM_LEVEL = 5.0
        /**
         * Limits the display to the next maneuver only.
         */
        private const val MANEUVER_DISPLAY_COUNT = 1
        private const val MANEUVER_DISPLAY_MIN_DISTANCE_METERS = 5.0
        private const val ICON_LABELED = "icon-labeled"
        private const val WAYPOINT_ID = "waypoint-id"
        private const val LABELED_POSTFIX = "labeled"
    }
}
