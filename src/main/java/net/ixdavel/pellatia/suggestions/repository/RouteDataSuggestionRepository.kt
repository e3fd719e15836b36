/*
 * Wraps another suggestion repository, keeps only its first maxSuggestions entries, and adds route
 * duration and distance to each one whose route data has arrived. The first call that finds a
 * known location starts one coroutine per suggestion. Each coroutine requests route data on the IO
 * dispatcher, stores the result by suggestion id, and pushes a newly built list to the update
 * listeners. Until its data arrives, a suggestion is returned unchanged.
 */
package net.ixdavel.pellatia.suggestions.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.suggestions.model.RouteDataEnrichedSuggestion
import net.ixdavel.pellatia.suggestions.model.Suggestion

class RouteDataSuggestionRepository(
    private val routeProvider: RouteProvider,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val locationRepository: LocationRepository,
    private val suggestionRepository: SuggestionRepository,
    private val maxSuggestions: Int
) : SuggestionRepository() {

    /**
     * Set only once a location is available, so calls made while the location is null try the load
     * again.
     */
    private var routeDataLoaded = false

    /**
     * Route data keyed by suggestion id, filled in on the main dispatcher as each request
     * finishes.
     */
    var routeData: MutableMap<String, RouteData> = mutableMapOf()

    /**
     * Caps suggestions at three.
     */
    constructor(
        routeProvider: RouteProvider,
        locationRepository: LocationRepository,
        suggestionRepository: SuggestionRepository,
        vehicleConfigProvider: VehicleConfigProvider
    ) : this(routeProvider, vehicleConfigProvider, locationRepository, suggestionRepository, 3)

    override fun getSuggestions(): List<Suggestion> {
        val suggestions = suggestionRepository.getSuggestions().take(maxSuggestions)

        // Loads at most once; the nested getSuggestions calls made while notifying see the flag
        // set and only re-map.
        if (!routeDataLoaded) loadRouteData(suggestions.toList())

        // With maxSuggestions 3 and five inner suggestions, three are returned, each enriched only
        // if its id is in routeData.
        return suggestions.map { suggestion ->
            routeData[suggestion.id]?.let { routeData ->
                RouteDataEnrichedSuggestion(
                    suggestion.routable,
                    routeData.duration,
                    routeData.distance
                )
            } ?: suggestion
        }
    }

    private fun loadRouteData(suggestions: List<Suggestion>) {
        val location = locationRepository.location
        if (location == null) {
            GMLog.d("Location null -> Cannot update suggestion route data")
            return
        }

        routeDataLoaded = true

        for (suggestion in suggestions) {
            // One coroutine per suggestion, so each result notifies the listeners on its own;
            // three suggestions can cause three updates.
            MainScope().launch {
                GMLog.d("Loading route data for [${suggestion.routable.label}]")
                getRouteDate(suggestion, location.latLng)?.let { routeData ->
                    withContext(Dispatchers.Main) {
                        GMLog.d("Route data loaded for [${suggestion.routable.label}]")
                        this@RouteDataSuggestionRepository.routeData[suggestion.id] = routeData
                        GMLog.d(
                            "${Thread.currentThread().id} Notifying listeners[${onSuggestionsUpdatedListeners.size}] with [${getSuggestions().size}] suggestions"
                        )
                        onSuggestionsUpdatedListeners.forEach { l -> l.onUpdated(getSuggestions()) }
                    }
                }
            }
        }
    }

    internal suspend fun getRouteDate(
        suggestion: Suggestion,
        startLocation: LatLng
    ): RouteData? {
        return try {
            withContext(Dispatchers.IO) {
                return@withContext routeProvider.requestRouteData(
                    startLocation,
                    suggestion.routable.latLng,
                    vehicleConfigProvider.vehicleConfig
                )
            }
        } catch (e: Exception) {
            GMLog.e(e)
            // A failed request is logged and yields null, so that suggestion stays plain and no
            // listener is notified for it.
            null
        }
    }
}
