/*
 * Chooses between the dark and light app theme from ambient light readings, with a band between
 * two thresholds where the previous choice is kept. After enable, the LightEventSensor delivers
 * events to onSensorChanged, and each reading's first value is smoothed by the Filter. The
 * smoothed value is reported to an optional LightValueUpdateListener, then mapped to a theme and
 * handed to the SwitchListener. The remembered theme is stored only when a SwitchListener is set
 * and is cleared by disable.
 */
package net.ixdavel.pellatia.theming.light;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeSwitcher;
import net.ixdavel.pellatia.theming.light.filter.Filter;
import net.ixdavel.pellatia.theming.light.sensor.LightEventSensor;

public class LightBasedAppThemeSwitcher implements AppThemeSwitcher, SensorEventListener {

    /**
     * Upper threshold: with the default range, a smoothed reading of 30 or more gives LIGHT.
     */
    public static final double DEFAULT_LIGHT_THRESHOLD = 30.0d;
    /**
     * Lower threshold: with the default range, a smoothed reading of 10 or less gives DARK.
     */
    public static final double DEFAULT_DARK_THRESHOLD = 10.0d;

    public interface LightValueUpdateListener{
        void onLightUpdated(double lightValue);
    }

    /**
     * Inside the band this theme is sent again, so the theme does not flip while the light hovers
     * between the thresholds.
     */
    private AppThemeHandler.AppTheme lastKnownValidAppTheme;
    private SwitchListener switchListener;

    private LightValueUpdateListener lightValueUpdateListener;

    private final Filter filter;
    private final LightEventSensor lightEventSensor;
    private final LightRange lightRange;

    private double previousLightMeasurement = -1;
    private double currentLightMeasurement = -1;

    public LightBasedAppThemeSwitcher(Filter filter,
                                      LightEventSensor lightEventSensor,
                                      LightRange lightRange) {
        this.lightRange = lightRange;
        this.filter = filter;
        this.lightEventSensor = lightEventSensor;
    }

    public LightBasedAppThemeSwitcher(Filter filter,
                                      LightEventSensor lightEventSensor){
        this(filter, lightEventSensor, new LightRange(DEFAULT_DARK_THRESHOLD, DEFAULT_LIGHT_THRESHOLD));
    }

    @Override
    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void disable() {
        // Forgetting the theme makes the first in-band reading after enable decide by distance to
        // the bounds rather than by history.
        lastKnownValidAppTheme = null;
        lightEventSensor.disable();
        lightEventSensor.setSensorEventListener(null);
    }

    @Override
    public void enable() {
        lightEventSensor.enable();
        lightEventSensor.setSensorEventListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        processLightSensorChange(event);
    }

    private void processLightSensorChange(SensorEvent event) {
        // Null events are dropped; filtering comes before both notifications, so both listeners
        // see the freshly filtered value.
        if(event != null){
            processLightValue(event.values[0]);
            fireLightValueUpdatedListener();
            triggerListener();
        }
    }

    private void triggerListener() {
        if(switchListener != null){
            AppThemeHandler.AppTheme appTheme = getAppThemeByLightSensorMeasurement();
            // Stored before notifying, so it is the theme the band falls back to on the next
            // reading.
            lastKnownValidAppTheme = appTheme;
            switchListener.applyAppTheme(appTheme);
        }
    }

    private void processLightValue(float measurement) {
        previousLightMeasurement = currentLightMeasurement;
        this.currentLightMeasurement = filter.filter(measurement);
    }

    private void fireLightValueUpdatedListener() {
        if(lightValueUpdateListener != null){
            lightValueUpdateListener.onLightUpdated(currentLightMeasurement);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* irrelevant */

    }

    /**
     * Outside the band the reading alone decides: at or below the lower bound gives DARK, anything
     * else gives LIGHT. With the default range, 10 is DARK and 30 is LIGHT.
     */
    private AppThemeHandler.AppTheme getAppThemeByLightSensorMeasurement() {
        if(isCurrentMeasurementInThreshold()){
            return getAppThemeByThresholdPosition();
        }else{
            if(currentLightMeasurement <= lightRange.getLowerBounds()){
                return AppThemeHandler.AppTheme.DARK;
            }else{
                return AppThemeHandler.AppTheme.LIGHT;
            }
        }
    }

    /**
     * With no remembered theme the nearer bound wins and a tie goes to DARK: with bounds 10 and
     * 30, a reading of 25 is 15 from the lower and 5 from the upper, giving LIGHT, while 20 gives
     * DARK.
     */
    private AppThemeHandler.AppTheme getAppThemeByThresholdPosition(){
        if(lastKnownValidAppTheme != null){
            return lastKnownValidAppTheme;
        }else{
            // decide upon position.
            if(Math.abs(lightRange.getLowerBounds() - currentLightMeasurement) > Math.abs(lightRange.getUpperBounds() - currentLightMeasurement) ){
                // closer to upper bounds
                return AppThemeHandler.AppTheme.LIGHT;
            }else{
                return AppThemeHandler.AppTheme.DARK;
            }
        }
    }

    /**
     * Both bounds are exclusive, so a reading equal to a bound is outside the band.
     */
    private boolean isCurrentMeasurementInThreshold(){
        return (currentLightMeasurement > lightRange.getLowerBounds()
                && currentLightMeasurement < lightRange.getUpperBounds());
    }

    public void setLightValueUpdateListener(LightValueUpdateListener lightValueUpdateListener) {
        this.lightValueUpdateListener = lightValueUpdateListener;
    }

    /**
     * Bounds are stored as given; the switcher's logic assumes lowerBounds is below upperBounds.
     */
    public static class LightRange {

        private final double lowerBounds;
        private final double upperBounds;

        public LightRange(double lowerBounds, double upperBounds) {
            this.lowerBounds = lowerBounds;
            this.upperBounds = upperBounds;
        }

        public double getLowerBounds() {
            return lowerBounds;
        }

        public double getUpperBounds() {
            return upperBounds;
        }
    }

}
