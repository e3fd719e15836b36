package net.ixdavel.multiplatform.beacon.filter

/**
 * Smooths a series of values. filter takes the next raw value and returns the smoothed one, which
 * is also kept as filteredValue (null until the first value, or after reset).
 */
interface Filter<T> {
    val filteredValue: T?
    fun filter(value: T): T
    fun reset()
}
