package net.ixdavel.pellatia.units

/**
 * A value as shown on screen, with the kind of unit it is in; the unit's label is looked up
 * where it is shown (see localizedString).
 */
data class Metric(val value: String, val type: Type) {

    enum class Type {
        UNKNOWN,
        MINUTES,
        HOURS,
        KILOMETERS,
        METERS,
        MILES,
        FEET,
    }
}
