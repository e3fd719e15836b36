/*
 * Registers for the device's default light sensor, keeps the newest light event, and replays that
 * event to the listener on a Handler timer. enable starts the timer, which first waits the
 * settling delay and then repeats every 500 ms, and registers with the SensorManager. disable
 * cancels the timer, drops the stored event and unregisters. Consumers thus get events at a steady
 * rate, however often the hardware reports, and none until a real reading has arrived.
 */
package net.ixdavel.pellatia.theming.light.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Objects;

/**
 * Keeps the last known light sensor event and fires it periodically,
 * here: every UPDATE_PERIOD, after an initial settling delay.
 */
public class PeriodicallyUpdatingLightEventSensor implements LightEventSensor, SensorEventListener {

    private static final int UPDATE_PERIOD = 500; // ms
    /**
     * Time in milliseconds between enable and the first replay.
     */
    private static final long DEFAULT_SETTLING_DELAY = 7_000L;

    private final Context context;
    private final Handler handler;

    private SensorEvent lastSensorEvent;
    private SensorEventListener sensorEventListener;
    /**
     * Reassigned on every repost, so removeCallbacks in disable targets the pending instance.
     */
    private Runnable lastUsedRunnable;
    private long settlingDelay = DEFAULT_SETTLING_DELAY;

    public PeriodicallyUpdatingLightEventSensor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void enable() {
        initUpdateTimer();
        attachToLightSensor();
    }

    @Override
    public void disable() {
        cancelScheduledExecution();
        detachSensorListener();
    }

    private void cancelScheduledExecution() {
        handler.removeCallbacks(lastUsedRunnable);
        // Clearing the event means a later enable replays nothing until a fresh reading arrives.
        lastSensorEvent = null;
    }

    private void attachToLightSensor() {
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener( this, mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setSettlingDelay(long settlingDelay) {
        // Read only when enable posts the timer, so a change applies from the next enable.
        this.settlingDelay = settlingDelay;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are ignored, and the same event object is replayed until
        // a newer one replaces it.
        if(isSensorEventValid(event)){
            lastSensorEvent = event;
        }
    }

    @Override
    public void setSensorEventListener(SensorEventListener sensorEventListener) {
        this.sensorEventListener = sensorEventListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void detachSensorListener() {
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // getDefaultSensor can return null on a device without a light sensor, and unregistering
        // is skipped then.
        if(Objects.nonNull(lightSensor)){
            mSensorManager.unregisterListener(this, lightSensor);
        }
    }

    private void initUpdateTimer() {
        handler.postDelayed(lastUsedRunnable = new Runnable() {
            @Override
            public void run() {
                fireSensorUpdateListener();
                // re-post the runnable into the handler's queue
                handler.postDelayed(lastUsedRunnable = this, UPDATE_PERIOD);
            }
        }, settlingDelay);
    }

    private void fireSensorUpdateListener() {
        // Before the first reading, or with no listener set, a tick does nothing, but the timer
        // keeps running.
        if(Objects.nonNull(sensorEventListener) && Objects.nonNull(lastSensorEvent)){
            sensorEventListener.onSensorChanged(lastSensorEvent);
        }
    }

    private boolean isSensorEventValid(SensorEvent sensorEvent) {
        return sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT;
    }
}
