/*
 * Shows the current route's speed limit in mph or km/h, rounded to a whole number. The view is
 * hidden unless the visible flag, two preferences and a known speed limit all allow it. Visibility
 * is recomputed when visible is set, on any preference change and on each location update. The
 * text changes only on location updates.
 */
package net.ixdavel.pellatia.navigation.info

import android.view.View
import android.widget.TextView

import com.pellatia.dev.R

import kotlin.math.roundToInt

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider

class SpeedLimitViewHandler(
    private val navigationSdk: NavigationSdk,
    private val measurementUnitProvider: MeasurementUnitProvider
) :
    PreferenceProvider.OnPellatiaPreferenceChangeListener, LocationProvider.LocationUpdateListener {

    /**
     * Assigning a view does not refresh its visibility or text. It waits for the next callback.
     */
    var speedLimitView: View? = null

    var visible: Boolean = false
        set(value) {
            field = value
            updateSpeedLimitVisibility()
        }

    /**
     * This is read fresh from the navigation state on each access. It is null when there is no
     * navigation state or route progress.
     */
    private val speedLimit: Speed?
        get() {
            navigationSdk.navigationState?.routeProgress?.let { routeProgress ->
                return routeProgress.speedLimit
            }

            return null
        }

    private val speedLimitText: String
        get() {
            // For example, a kmh() value of 49.6 shows as "50". Without a limit the text becomes
            // "-/-", although canDisplaySpeedLimit then hides the view.
            return speedLimit?.let {
                when (measurementUnitProvider.measurementUnit) {
                    MeasurementUnitProvider.MeasurementUnit.IMPERIAL -> {
                        it.mph().roundToInt().toString()
                    }
                    MeasurementUnitProvider.MeasurementUnit.METRIC -> {
                        it.kmh().roundToInt().toString()
                    }
                }
            } ?: "-/-"
        }

    private val canDisplaySpeedLimit: Boolean
        get() {
            // The two preference keys come from different R classes.
            return visible
                    && PreferenceManager.getBoolean(R.string.key_settings_show_speed)
                    && PreferenceManager.getBoolean(net.ixdavel.pellatia.navigation.R.string.key_settings_show_speed_limit)
                    && speedLimit != null
        }

    /**
     * Any key triggers a refresh, not only the speed-related ones.
     */
    override fun onPreferenceChanged(key: String) {
        updateSpeedLimitVisibility()
    }

    override fun onLocationUpdated(location: Location) {
        updateSpeedLimitVisibility()
        speedLimitView?.findViewById<TextView>(R.id.speedLimit)?.text = speedLimitText
    }

    private fun updateSpeedLimitVisibility() {
        speedLimitView?.visibility = if (canDisplaySpeedLimit) View.VISIBLE else View.GONE
    }


}
