package net.ixdavel.multiplatform.core.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent

import kotlin.jvm.JvmStatic

import net.ixdavel.multiplatform.core.logging.GMLog

object BluetoothUtils {

    /**
     * Re-queried on every access. Any exception while fetching is logged and turned into null, so
     * callers see "no adapter" rather than a throw.
     */
    private val bluetoothAdapter: BluetoothAdapter?
        get() = try {
            BluetoothAdapter.getDefaultAdapter()
        } catch (e: Exception) {
            GMLog.e(e.toString())
            null
        }

    @JvmStatic
    fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * Attempts to enable Bluetooth on the device
     * and returns if the operation was successful.
     * In order to successfully enable Bluetooth,
     * the Android permission BLUETOOTH_ADMIN
     * must be requested.
     */
    @JvmStatic
    fun enableBluetooth(): Boolean {
        return try {
            bluetoothAdapter?.enable() ?: false
        } catch (e: Exception) {
            GMLog.e(e.toString())
            false
        }
    }

    @JvmStatic
    fun requestEnableBluetooth(activity: Activity): Boolean {
        return try {
            // True only means the system prompt was launched, not that Bluetooth is now on.
            activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            true
        } catch (e: Exception) {
            GMLog.e(e.toString())
            false
        }
    }

    /**
     * Return a set of bonded Bluetooth devices.
     *
     * <p>In order to successfully return a set of Bluetooth devices,
     * the Android permission BLUETOOTH must be requested.
     */
    @JvmStatic
    fun getBondedDevices(): Set<BluetoothDevice> {
        return try {
            // A missing adapter and a failed lookup both give an empty set, so callers cannot tell
            // them apart.
            bluetoothAdapter?.bondedDevices ?: emptySet()
        } catch (e: Exception) {
            GMLog.e(e.toString())
            emptySet()
        }
    }

    /**
     * Returns the connection state of any headset/handsfree profile
     *
     * @return true if the device is connected, false otherwise
     *
     *
     * In order to successfully use Bluetooth functionalities,
     * the Android permission BLUETOOTH must be requested.
     *
     */
    @JvmStatic
    fun isBluetoothConnected(): Boolean {
        // False when there is no adapter or Bluetooth is off, whatever the headset profile
        // reports.
        return bluetoothAdapter?.let { adapter ->
            adapter.isEnabled && isBluetoothHeadsetConnected()
        } ?: false
    }

    /**
     * @return true if a Bluetooth headset is connected, false otherwise.
     *
     *
     * In order to successfully use Bluetooth functionalities,
     * the Android permission BLUETOOTH must be requested.
     *
     */
    @JvmStatic
    fun isBluetoothHeadsetConnected(): Boolean {
        // A null adapter gives a null state, which never equals STATE_CONNECTED, so the result is
        // false.
        val state = bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
        return state == BluetoothProfile.STATE_CONNECTED
    }
}
