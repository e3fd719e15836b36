/*
 * Turns the light sensor's irregular readings into a steady heartbeat. onSensorChanged only stores
 * the newest light reading, while a runnable posted on the Handler pushes that stored reading to
 * the listener every 500 ms after an initial settling delay. enable starts both the timer and the
 * sensor registration, and disable stops both and drops the stored reading. The settling delay is
 * read only at enable, so setSettlingDelay affects the next enable. The listener is read on each
 * tick.
 */
package net.ixdavel.pellatia.theming.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * This sensor continuously triggers an event callback with the
 * current lightness value.
 * The first callback is only fired after the settling delay has passed,
 * after that the latest value is signalled periodically.
 */
public class PeriodicallyUpdatingLightEventSensor implements LightEventSensor, SensorEventListener {

    /**
     * Interval in milliseconds between repeated callbacks once the settling delay has passed.
     */
    private static final int UPDATE_PERIOD = 500;
    private static final long DEFAULT_SETTLING_DELAY = 7000;

    private Handler handler;
    private Runnable lastUsedRunnable;
    private Context context;
    private SensorEvent lastSensorEvent;
    private SensorEventListener sensorEventListener;
    private long settlingDelay = DEFAULT_SETTLING_DELAY;

    public PeriodicallyUpdatingLightEventSensor(Context context,
                                                Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void enable() {
        initUpdateTimer();
        attachToLightSensor();
    }

    public void disable() {
        cancelScheduledExecution();
        detachSensorListener();
    }

    private void cancelScheduledExecution() {
        handler.removeCallbacks(lastUsedRunnable);
        // Clearing the stored reading means a later enable cannot replay a stale value; nothing is
        // sent until a fresh light event arrives.
        lastSensorEvent = null;
    }

    private void attachToLightSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setSettlingDelay(long delay) {
        this.settlingDelay = delay;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events from other sensor types are ignored, so only light readings are ever stored.
        if (isSensorEventValid(sensorEvent)) {
            lastSensorEvent = sensorEvent;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //nothing
    }

    @Override
    public void setSensorEventListener(SensorEventListener sensorEventListener) {
        this.sensorEventListener = sensorEventListener;
    }

    private void detachSensorListener() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    private void initUpdateTimer() {
        lastUsedRunnable = new Runnable() {
            @Override
            public void run() {
                fireSensorUpdateListener();
                // The runnable reposts itself, so with the default delay the callbacks fall at
                // 7000, 7500, 8000 ms and so on after enable, until disable removes it.
                handler.postDelayed(lastUsedRunnable = this, UPDATE_PERIOD);
            }
        };
        handler.postDelayed(lastUsedRunnable, settlingDelay);
    }

    private void fireSensorUpdateListener() {
        // Ticks before the first valid reading, or while no listener is set, pass silently while
        // the timer keeps running.
        if (sensorEventListener != null && lastSensorEvent != null) {
            sensorEventListener.onSensorChanged(lastSensorEvent);
        }
    }

    private boolean isSensorEventValid(SensorEvent sensorEvent) {
        return sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT;
    }
}
