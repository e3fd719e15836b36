package net.ixdavel.multiplatform.core.units

/**
 * Gives the measurement system the user has chosen.
 */
interface MeasurementSystemProvider {

    val measurementSystem: MeasurementSystem
}
