package net.ixdavel.pellatia.core.location.persistence

import java.io.Serializable

/**
 * Serializable record of one location in plain numbers, meters and meters per second; null fields
 * mean the value was absent.
 */
class LocationDoa(
    val provider: String,
    val timestamp: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Double? = null,
    val heading: Double? = null,
    val speedMs: Double? = null,
    val accuracyMeters: Double? = null
) : Serializable
