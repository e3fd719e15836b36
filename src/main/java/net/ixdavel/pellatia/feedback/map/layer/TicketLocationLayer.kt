/*
 * Draws feedback ticket locations as symbols on a Mapbox map and turns taps on them into ticket
 * callbacks. On map ready, and on every ticketLocationsUpdated from the repository, refreshSource
 * builds one feature per ticket with its id, icon name, unread flag and localized text, and passes
 * them to updateSource. A map click queries this layer, maps the first hit back to a repository
 * ticket by id and notifies each registered click listener.
 */
package net.ixdavel.pellatia.feedback.map.layer

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.feedback.R
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocationRepository

class TicketLocationLayer(
        private val ticketLocationRepository: TicketLocationRepository,
        private val layerFactory: LayerFactory,
        private val appThemeProvider: AppThemeProvider,
        referenceLayerId: String
) : MapboxLayer(referenceLayerId), TicketLocationRepository.TicketLocationUpdateListener {

    /**
     * The image ids must match the values written to each feature's "icon" property, and
     * TICKET_LOCATION_ID is the key both refreshSource writes and getClickedTicketLocation reads.
     */
    companion object {
        private const val IC_TICKET_LOCATION = "ic-ticket-location"
        private const val IC_TICKET_LOCATION_DOT = "ic-ticket-location-dot"
        private const val IS_TICKET_UNREAD = "is-ticket-unread"
        private const val TICKET_LOCATION_ID = "ticket-location-id"
        private const val TICKET_LOCATION_LAYER = "ticket-location-layer"
        private const val TICKET_LOCATION_SOURCE = "ticket-location-source"
    }

    override fun addImages() {
        addImageResource(IC_TICKET_LOCATION, R.drawable.ic_marker_feedback)
        addImageResource(IC_TICKET_LOCATION_DOT, R.drawable.ic_marker_feedback_with_dot)
    }

    override fun initLayers() {
        // The layer reads TICKET_LOCATION_SOURCE, which initSources creates; the text colour is
        // chosen once here, from whichever theme is active at that moment.
        layerFactory.createSymbolLayer(TICKET_LOCATION_LAYER, TICKET_LOCATION_SOURCE)
                .withProperties(PropertyFactory.textColor(getTextColor()))
                .also { addLayerBelow(it, referenceLayerId) }
    }

    override fun initSources() {
        addSource(TICKET_LOCATION_SOURCE)
    }

    override fun onMapReady() {
        super.onMapReady()
        // refreshSource returns early until isInitialized() is true, so updates arriving before
        // that are skipped rather than queued.
        refreshSource()
    }

    private fun refreshSource() {
        if (!isInitialized())
            return
        // The repository read and feature building run inside executeAsync and the source is
        // touched only inside post; an empty repository still sends an empty FeatureCollection to
        // updateSource.
        executeAsync {
            val ticketLocations = ticketLocationRepository.getTicketLocations()
            val features = ticketLocations.map {
                val feature = MapboxEntityConverter.convertToFeature(it.location)
                feature.addStringProperty(TICKET_LOCATION_ID, it.id)
                // Tickets with an available update get the marker with a dot
                val icon = if (it.updateAvailable) IC_TICKET_LOCATION_DOT else IC_TICKET_LOCATION
                feature.addStringProperty("icon", icon)
                // Example: a CLOSURE ticket with updateAvailable true gets icon
                // "ic-ticket-location-dot", is-ticket-unread true and the closure string as text.
                feature.addBooleanProperty(IS_TICKET_UNREAD, it.updateAvailable)
                feature.addStringProperty("text", getMarkerText(it.type))
                feature
            }
            post {
                val featureCollection = FeatureCollection.fromFeatures(features)
                updateSource(TICKET_LOCATION_SOURCE, featureCollection)
            }
        }
    }

    /**
     * The when has no else branch, so a new Type value will not compile until a string is mapped
     * for it.
     */
    private fun getMarkerText(type: TicketLocation.Type): String {
        return ResourceUtils.getString(context, when (type) {
            TicketLocation.Type.INCORRECT_LANE_ASSIST -> R.string.ticket_location_type_incorrect_lane_assist
            TicketLocation.Type.INCORRECT_TURN_COMMAND -> R.string.ticket_location_type_incorrect_turn_command
            TicketLocation.Type.CLOSURE -> R.string.ticket_location_type_closure
        })
    }

    private fun getTextColor(): String {
        val colorRes = if (appThemeProvider.isDarkThemeActive()) {
            R.color.ticket_location_icon_text_night
        } else {
            R.color.ticket_location_icon_text
        }
        return ResourceUtils.getColorString(context, colorRes)
    }

    override fun ticketLocationsUpdated() = refreshSource()

    /**
     * Nothing happens when mapboxMapDelegate is null, and super's result is returned whether or
     * not a ticket was hit.
     */
    override fun onMapClick(latLng: LatLng): Boolean {
        mapboxMapDelegate?.run {
            val features = queryFeatures(listOf(TICKET_LOCATION_LAYER), latLng)
            val ticketLocation = getClickedTicketLocation(features)
            ticketLocation?.let {
                ticketLocationClickedListeners.forEach {
                    it.onTicketLocationClicked(ticketLocation)
                }
            }
        }


        return super.onMapClick(latLng)
    }

    private fun getClickedTicketLocation(features: List<Feature>): TicketLocation? {
        // Only the first queried feature counts when markers overlap; null comes back if no
        // feature was hit or its id is no longer in the repository.
        val feature = features.firstOrNull() ?: return null
        return ticketLocationRepository.getTicketLocations().firstOrNull {
            it.id == feature.getStringProperty(TICKET_LOCATION_ID)
        }
    }

    /**
     * Listeners run in registration order; one added twice is called twice, and remove drops a
     * single occurrence.
     */
    private val ticketLocationClickedListeners: MutableList<OnTicketLocationClickedListener> = mutableListOf()

    fun addTicketLocationClickedListener(onTicketLocationClickedListener: OnTicketLocationClickedListener) {
        ticketLocationClickedListeners.add(onTicketLocationClickedListener)
    }

    fun removeTicketLocationClickedListener(onTicketLocationClickedListener: OnTicketLocationClickedListener) {
        ticketLocationClickedListeners.remove(onTicketLocationClickedListener)
    }

    interface OnTicketLocationClickedListener {
        fun onTicketLocationClicked(ticketLocation: TicketLocation)
    }

}
