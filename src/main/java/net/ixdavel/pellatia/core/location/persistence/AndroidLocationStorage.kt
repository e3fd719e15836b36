/*
 * Keeps one last-known location under a fixed key in PersistenceManager. store flattens a Location
 * into a serializable LocationDoa of plain numbers in meters and meters per second, and load
 * rebuilds the Location from it, so each store replaces the one before.
 */
package net.ixdavel.pellatia.core.location.persistence

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.pellatia.core.persistence.PersistenceManager

class AndroidLocationStorage : LocationStorage {
    override fun store(location: Location) {
        // Optional values are kept as null when absent, so load restores them as null rather than
        // as zero.
        val locationDoa = LocationDoa(
            location.provider,
            location.timestamp,
            location.latLng.latitude,
            location.latLng.longitude,
            location.altitude?.inMeters(),
            location.heading,
            location.speed?.inMs(),
            location.accuracy?.inMeters()
        )
        PersistenceManager.storeItem(locationDoa, LAST_KNOW_LOCATION)
    }

    override fun load(): Location? {
        // When nothing was stored under the key, the cast yields null and load returns null.
        val locationDoa = PersistenceManager.loadItem(LAST_KNOW_LOCATION) as LocationDoa?
        return locationDoa?.let { doa ->
            Location(
                provider = doa.provider,
                timestamp = doa.timestamp,
                latLng = LatLng(doa.latitude, doa.longitude),
                altitude = doa.altitudeMeters?.let { Length.fromMeters(it) },
                heading = doa.heading,
                speed = doa.speedMs?.let { Speed.fromMs(it) },
                accuracy = doa.accuracyMeters?.let { Length.fromMeters(it) }
            )
        }
    }

    companion object {
        /**
         * Shared by store and load; changing it leaves previously saved locations unreadable.
         */
        const val LAST_KNOW_LOCATION = "last-known-location"
    }
}
