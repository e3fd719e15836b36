/*
 * Switchable source of sensor events delivered to a single listener.
 */
package net.ixdavel.pellatia.theming.light.sensor;

import android.hardware.SensorEventListener;

public interface LightEventSensor {
    void setSensorEventListener(SensorEventListener sensorEventListener);
    void disable();
    void enable();
}
