/*
 * Smooths measurements with a Kalman-style update whose state persists between calls, and filter
 * stamps each value with the current wall-clock time.
 */
package net.ixdavel.pellatia.theming.light.filter;

/**
 * implementation of simple kalman filter to level out fast sensor changes
 */
public class LightFilter implements Filter {

    private static final float processCoVariance = 1_000.f;
    private static final float measureCovariance = 1.f;

    private float correctValue;
    private float variance;
    private float gain;
    /**
     * Starts at 0, so the first probe's dt spans the whole timestamp and the gain comes out near
     * 1.
     */
    private long recentMeasurement;

    public LightFilter() {

    }

    public float addProbe(float measurement, long ts) {
        final long dt =  ts - recentMeasurement;
        recentMeasurement = ts;

        // Uncertainty grows with elapsed seconds: variance 0 and 500 ms since the last probe give
        // 0.5.
        final float temporaryCovariance = (float) (variance + dt / 1000.0 * measureCovariance);

        // With 0.5 the gain is about 0.0005, so the estimate moves only slightly toward each
        // measurement.
        gain = temporaryCovariance / (processCoVariance + temporaryCovariance);
        correctValue += gain * (measurement - correctValue);
        variance = (1.f - gain) * temporaryCovariance;

        return correctValue;
    }

    public double getCurrentValue() {
        return correctValue;
    }

    public void reset(float value, long ts) {
        recentMeasurement = ts;
        variance = 0.f;
        correctValue = value;
    }

    @Override
    public float filter(float value) {
        return addProbe(value, System.currentTimeMillis());
    }
}
