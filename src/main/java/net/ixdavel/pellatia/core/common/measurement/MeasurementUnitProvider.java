package net.ixdavel.pellatia.core.common.measurement;

/**
 * @deprecated Use MeasurementSystemProvider from core-common
 */
@Deprecated
public interface MeasurementUnitProvider {

    /**
     * @deprecated Use MeasurementSystem instead
     */
    @Deprecated
    enum MeasurementUnit {
        METRIC,
        IMPERIAL
    }

    /**
     * Non-null and limited to the two listed units.
     */
    MeasurementUnit getMeasurementUnit();
}
