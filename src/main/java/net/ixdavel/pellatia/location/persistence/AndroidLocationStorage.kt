/*
 * Persists a single Location under one fixed key by flattening it into a LocationDoa of plain
 * numbers, and rebuilds it from that on load. Measured values are stored in fixed units, meters
 * for altitude and accuracy and meters per second for speed, so store and load must use the same
 * units to round-trip. Optional values stay null rather than becoming zero.
 */
package net.ixdavel.pellatia.location.persistence

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.pellatia.core.persistence.PersistenceManager

class AndroidLocationStorage : LocationStorage {

    override fun store(location: Location) {
        val doa = LocationDoa(
            provider = location.provider,
            timestamp = location.timestamp,
            latitude = location.latLng.latitude,
            longitude = location.latLng.longitude,
            altitudeMeters = location.altitude?.meters(),
            heading = location.heading,
            speedMs = location.speed?.ms(),
            accuracyMeters = location.accuracy?.meters(),
        )

        PersistenceManager.storeItem(doa, LAST_KNOW_LOCATION)
    }

    override fun load(): Location? {
        // Returns null when PersistenceManager yields nothing for the key, so callers must handle
        // having no last known location.
        val doa = PersistenceManager.loadItem<LocationDoa>(LAST_KNOW_LOCATION) ?: return null

        return Location(
            provider = doa.provider,
            timestamp = doa.timestamp,
            latLng = LatLng(latitude = doa.latitude, longitude = doa.longitude),
            altitude = doa.altitudeMeters?.let { Length.fromMeters(it) },
            heading = doa.heading,
            speed = doa.speedMs?.let { Speed.fromMs(it) },
            accuracy = doa.accuracyMeters?.let { Length.fromMeters(it) },
        )
    }

    companion object {
        const val LAST_KNOW_LOCATION = "last-known-location"
    }
}
