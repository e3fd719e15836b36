/*
 * Shows an event's travel time from the device's current location, leaving the display to
 * subclasses through two abstract callbacks. loadTravelTime reads the location up front, then
 * requests a static route in a coroutine on travelTimeScope. It reports either the route's
 * remaining travel time or a failure.
 */
package net.ixdavel.pellatia.feature.events.info

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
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
     * MainScope runs on the main dispatcher, so both abstract callbacks are invoked on the main
     * thread.
     */
    private val travelTimeScope = MainScope()

    override fun onDestroyView() {
        // Only the children are cancelled, not the scope itself, so the same scope can still
        // launch work after the view is recreated.
        travelTimeScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    abstract fun updateTravelTime(travelTime: Duration)

    abstract fun showTravelTimeCouldNotBeLoaded()

    @Throws(Exception::class)
    protected fun loadTravelTime(
        event: Event,
    ) {
        // Throws synchronously, before anything is launched, when navigationSdk or its location is
        // null; callers must catch this.
        val location = navigationSdk?.location
            ?: throw Exception("Location is null")
        // Any exception thrown inside the launched coroutine is routed here, so a failing route
        // request ends in showTravelTimeCouldNotBeLoaded. Cancellation from onDestroyView does not
        // reach this handler.
        val exceptionHandler = object : AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                showTravelTimeCouldNotBeLoaded()
            }
        }
        travelTimeScope.launch(exceptionHandler) {
            val route = navigationSdk?.requestStaticRoute(
                origin = location,
                destination = event,
                vehicleConfig = vehicleConfigProvider?.vehicleConfig
            )
            // A null route, for example when navigationSdk became null after the launch, is
            // reported the same way as a failed request.
            route?.let {
                updateTravelTime(route.remainingTravelTime)
            } ?: showTravelTimeCouldNotBeLoaded()
        }
    }
}
