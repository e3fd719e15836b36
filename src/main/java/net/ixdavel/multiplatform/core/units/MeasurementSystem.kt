package net.ixdavel.multiplatform.core.units

/**
 * Which units distances and speeds are shown in: meters and km/h, or feet, miles and mph.
 */
enum class MeasurementSystem {
    METRIC,
    IMPERIAL
}
