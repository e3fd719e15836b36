/*
 * Keeps one formatted car-metadata line in a key-value store. Each route update from the
 * navigation SDK starts a fetch in the injected scope and overwrites a single entry.
 * loadCarMetadata reads that entry back without suspending, so it returns null until a first
 * update has stored something.
 */
package net.ixdavel.multiplatform.feedback.zendesk.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.feedback.zendesk.persistence.KeyValueStore
import net.ixdavel.multiplatform.feedback.zendesk.provider.externalprovider.CarMetadataProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

class CarMetadataRepository(
    navigationSdk: NavigationSdk,
    private val carMetadataProvider: CarMetadataProvider,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val keyValueStore: KeyValueStore,
    private val supportTeamTimeZone: TimeZone = TimeZone.of("Europe/Berlin")
) : NavigationEventHandler.OnRouteUpdateListener {

    init {
        navigationSdk.addOnRouteUpdateListener(this)
    }

    override fun onRouteUpdated(route: Route) {
        // The fetch runs in the scope, so onRouteUpdated returns at once. A null result leaves the
        // previously stored value untouched.
        scope.launch {
            carMetadataProvider.getCarMetadata()?.let { metadata ->
                keyValueStore.set(KEY_CAR_METADATA, formatCarMetadata(metadata))
            }
        }
    }

    fun loadCarMetadata(): String? {
        return keyValueStore.getStringOrNull(KEY_CAR_METADATA)
    }

    /**
     * Null fields are dropped rather than left blank, so with only the model set the result is the
     * date-time, then ", ", then the model.
     */
    private fun formatCarMetadata(carMetadata: CarMetadataProvider.CarMetadata): String =
        listOfNotNull(
            carMetadata.lastConnectionDate.format(),
            carMetadata.model,
            carMetadata.manufacturer,
            carMetadata.year
        ).joinToString(", ")

    private fun Timestamp.format(): String {
        // Epoch milliseconds become wall-clock time in supportTeamTimeZone, not the device's zone,
        // and are rendered as date, space, time.
        val time = Instant.fromEpochMilliseconds(this.wholeMilliseconds()).toLocalDateTime(supportTeamTimeZone)
        return "${time.date} ${time.time}"
    }

    private companion object {
        const val KEY_CAR_METADATA = "key-car-metadata"
    }
}
