package net.ixdavel.pellatia.core.common.measurement

@Deprecated("Use MeasurementSystemProvider from core-common")
interface MeasurementUnitProvider {

    @Deprecated("Use MeasurementSystem instead")
    enum class MeasurementUnit {
        METRIC,
        IMPERIAL
    }

    /**
     * Non-null and limited to the two listed units.
     */
    val measurementUnit: MeasurementUnit
}
