/*
 * Wraps another SuggestionRepository, exposing its first maxSuggestions entries and swapping in a
 * RouteDataEnrichedSuggestion for each one whose travel duration and distance from the current
 * location are known. The first read of suggestions with a location available starts one coroutine
 * per suggestion. Each coroutine requests route data on the IO dispatcher, stores it by suggestion
 * id on the main dispatcher and notifies onSuggestionsUpdatedListeners with a newly built list.
 */
package net.ixdavel.pellatia.feature.suggestions.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.suggestions.model.RouteDataEnrichedSuggestion
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion

class RouteDataSuggestionRepository(
    private val routeProvider: RouteProvider,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val locationRepository: LocationRepository,
    private val suggestionRepository: SuggestionRepository,
    private val maxSuggestions: Int
) :
    SuggestionRepository() {

    /**
     * Defaults maxSuggestions to 3.
     */
    constructor(
        routeProvider: RouteProvider,
        locationRepository: LocationRepository,
        suggestionRepository: SuggestionRepository,
        vehicleConfigProvider: VehicleConfigProvider
    ) : this(routeProvider, vehicleConfigProvider, locationRepository, suggestionRepository, 3)

    /**
     * Written on the main dispatcher only after a request succeeds, and read on every access to
     * suggestions.
     */
    private val routeData: MutableMap<String, RouteData> = mutableMapOf()

    // Route data is requested only once, as soon as a location is available
    private var routeDataLoaded: Boolean = false

    override val suggestions: List<Suggestion>
        get() {
            val suggestions = suggestionRepository.suggestions.take(maxSuggestions).toList()
            // Listeners re-read this getter while being notified; the flag set in loadRouteData
            // keeps those reads from starting new requests.
            if (!routeDataLoaded) loadRouteData(suggestions)

            // Suggestions without stored data pass through unchanged, so with maxSuggestions 3 and
            // one finished request the list holds one enriched entry and two plain ones.
            return suggestions.map { suggestion ->
                routeData[suggestion.id]?.let { data ->
                    RouteDataEnrichedSuggestion(suggestion.routable, data.duration, data.distance)
                } ?: suggestion
            }
        }

    private fun loadRouteData(suggestions: List<Suggestion>) {
        val location = locationRepository.location
        // The flag stays false here, so a later read tries again once a location exists.
        if (location == null) {
            gmLogDebug { "Location null -> Cannot update suggestion route data" }
            return
        }

        // Set before launching so re-entrant reads skip loading; requests are made only for the
        // suggestions taken in this first call that had a location.
        routeDataLoaded = true

        suggestions.forEach { suggestion ->
            MainScope().launch {
                gmLogDebug { "Loading route data for [${suggestion.routable.label}]" }
                getRouteDate(suggestion, location.latLng)?.let {
                    withContext(Dispatchers.Main) {
                        gmLogDebug { "Route data loaded for [${suggestion.routable.label}]" }
                        // Each success notifies separately, so listeners may be called up to once
                        // per suggestion.
                        routeData[suggestion.id] = it
                        gmLogDebug { "${Thread.currentThread().id} Notifying listeners[${onSuggestionsUpdatedListeners.size}] with [${suggestions.size}] suggestions" }
                        onSuggestionsUpdatedListeners.forEach { listener ->
                            listener.onUpdated(this@RouteDataSuggestionRepository.suggestions)
                        }
                    }
                }
            }
        }
    }

    private suspend fun getRouteDate(
        suggestion: Suggestion,
        startLocation: LatLng
    ): RouteData? {
        return try {
            withContext(Dispatchers.IO) {
                routeProvider.requestRouteData(
                    startLocation,
                    suggestion.routable.latLng,
                    vehicleConfigProvider.vehicleConfig
                )
            }
        } catch (e: Exception) {
            GMLog.e(e)
            // A failed request yields null, which skips storage and notification for that
            // suggestion.
            null
        }
    }

}
