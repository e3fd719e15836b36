/*
 * Shows the user's current speed and its unit while navigating. It listens for follower mode
 * changes, preference changes, location updates, and navigation start and stop. Every callback
 * recomputes visibility from live state: navigation state, camera mode, a preference and the route
 * detach flag. The speed comes from the SDK's speed tracker. The number and unit text are written
 * only on location updates, so a newly set view shows stale or empty text until the next location
 * arrives.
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
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider

class SpeedViewHandler(
    private val navigationSdk: NavigationSdk,
    private val cameraController: CameraHandler,
    private val measurementUnitProvider: MeasurementUnitProvider,
    private val routeDetachStateProvider: RouteDetachStateProvider
) : FollowerModeChangeListener,
    PreferenceProvider.OnPellatiaPreferenceChangeListener, LocationProvider.LocationUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener, NavigationEventHandler.OnNavigationStartedListener {

    private val speed: Speed
        get() {
            return navigationSdk.speedTracker.speed
        }

    private val speedUnit: String
        get() {
            return when (measurementUnitProvider.measurementUnit) {
                MeasurementUnitProvider.MeasurementUnit.IMPERIAL -> {
                    "mph"
                }
                else -> {
                    "km/h"
                }
            }
        }

    private val speedValue: Int
        get() {
            return when (measurementUnitProvider.measurementUnit) {
                MeasurementUnitProvider.MeasurementUnit.IMPERIAL -> {
                    // For example, 30.4 mph is shown as 30.
                    speed.mph().roundToInt()
                }
                else -> {
                    speed.kmh().roundToInt()
                }
            }
        }

    private val canDisplaySpeed: Boolean
        get() {
            // Speed is only shown while navigating on GPS-based locations
            val isGps = navigationSdk.navigationState?.let {
                // This requires an initialized state and a route position whose original location
                // came from the "gps" provider. A null anywhere along the chain yields false.
                it.initialized && it.routeProgress?.locationOnRoute?.originalLocation?.provider == "gps"
            } ?: false

            // All four conditions must hold. Leaving the navigation camera mode, turning off the
            // preference or detaching from the route each hides the speed.
            return isGps
                    && cameraController.navigationViewModeActive
                    && PreferenceManager.getBoolean(R.string.key_settings_show_speed)
                    && !routeDetachStateProvider.detached
        }

    var speedView: View? = null
        set(value) {
            field = value
            updateSpeedVisibility()
        }

    private fun updateSpeedVisibility() {
        speedView?.visibility = if (canDisplaySpeed) View.VISIBLE else View.GONE
    }

    override fun onFollowerModeChanged(followerMode: FollowerMode) {
        updateSpeedVisibility()
    }

    /**
     * Any preference key triggers a refresh.
     */
    override fun onPreferenceChanged(key: String) {
        updateSpeedVisibility()
    }

    /**
     * Both the text and the visibility are updated here, so a switch to or away from GPS is
     * reflected on the next location.
     */
    override fun onLocationUpdated(location: Location) {
        updateSpeedVisibility()
        // If either TextView id is absent from the view, that text update is skipped without
        // error.
        speedView?.findViewById<TextView>(R.id.speed_value)?.text = speedValue.toString()
        speedView?.findViewById<TextView>(R.id.speed_unit)?.text = speedUnit
    }

    /**
     * Starting navigation changes the navigation state, so visibility is rechecked.
     */
    override fun onNavigationStarted(routable: Routable) {
        updateSpeedVisibility()
    }

    /**
     * After navigation stops, the check runs against whatever navigation state the SDK then
     * reports.
     */
    override fun onNavigationStopped() {
        updateSpeedVisibility()
    }
}
