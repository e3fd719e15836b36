/*
 * Holds the shared travel-time logic for event info screens: it asks the navigation SDK for a
 * static route from the current location to an event, and reports the total travel time to the
 * subclass. Subclasses supply the result display through two abstract callbacks. The SDK and
 * vehicle config are injected by setting the public fields before use.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.ui.fragment.PellatiaFragment
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

abstract class BaseInfoFragment : PellatiaFragment() {

    var navigationSdk: NavigationSdk? = null

    var vehicleConfigProvider: VehicleConfigProvider? = null

    /**
     * Lives as long as the fragment, and pending route requests run on the main thread.
     */
    private val travelTimeScope = MainScope()

    override fun onDestroyView() {
        // Only the children are cancelled, so the scope stays usable if the view is recreated and
        // loadTravelTime is called again.
        travelTimeScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    @Throws(Exception::class)
    protected fun loadTravelTime(event: Event) {
        // A missing SDK or location fails synchronously here, before any coroutine starts.
        val location = navigationSdk?.location
            ?: throw Exception("Location is null")

        travelTimeScope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            showTravelTimeCouldNotBeLoaded()
        }) {
            // A null route, or a null SDK, falls through to the failure callback, while thrown
            // exceptions reach the handler above.
            navigationSdk?.requestStaticRoute(location, event, vehicleConfigProvider?.vehicleConfig)?.let {
                updateTravelTime(it.totalTravelTime)
            } ?: showTravelTimeCouldNotBeLoaded()
        }
    }

    abstract fun updateTravelTime(travelTime: Duration)

    abstract fun showTravelTimeCouldNotBeLoaded()
}
