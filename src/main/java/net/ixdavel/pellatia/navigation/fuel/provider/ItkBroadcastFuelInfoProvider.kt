package net.ixdavel.pellatia.navigation.fuel.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import net.ixdavel.multiplatform.core.logging.GMLog

class ItkBroadcastFuelInfoProvider : BroadcastReceiver(), FuelInfoProvider {

    override val fuelType = "electric"

    override var fuelRate: Float? = null
        private set(value) {
            field = value
            GMLog.d("BroadcastFuelRateProvider", "Fuel rate : $value")
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        val fullPowerSpeedPid = intent?.toUri(Intent.URI_INTENT_SCHEME)
        // The value follows the marker "01%205B=" in the intent's URI form, and the value
        // ends at the next encoded space.
        val fullPowerSpeed = fullPowerSpeedPid?.substringAfter("01%205B=", "")
            ?.substringBefore("%20", "")?.toFloatOrNull()
        // A value that does not parse as a float sets the rate to null.
        fuelRate = fullPowerSpeed
    }

    companion object {
        const val INTENT_FILTER =
            "com.itk_engineering.obd_ii_reader_for_hybrid.HYBRID_BATTERY"
    }
}
