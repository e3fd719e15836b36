/*
 * Runs one route request and reports onStart, then either onDone or onFailed. cancel only sets a
 * flag, so a provider call already running still finishes and its outcome is dropped.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import kotlinx.coroutines.CancellationException
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider

/**
 * One route request: [execute] asks [routeProvider] and tells [listener] how it went, unless the
 * job was cancelled meanwhile.
 */
class RouteRequestJob(
    private val routeProvider: RouteProvider,
    val routeRequest: RouteProvider.RouteRequest,
    private val listener: Listener,
) {

    @Volatile
    var finished: Boolean = false
        private set

    @Volatile
    private var cancelled = false

    /**
     * A job cancelled before it starts calls nothing, not even onStart.
     */
    suspend fun execute() {
        if (cancelled) return
        listener.onStart(routeRequest)
        try {
            val route = routeProvider.requestRoute(routeRequest)
            // finished is set even when the result is then dropped because of cancellation.
            finished = true
            if (!cancelled) listener.onDone(routeRequest, route)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            finished = true
            if (!cancelled) listener.onFailed(routeRequest, e)
        }
    }

    fun cancel() {
        cancelled = true
    }

    interface Listener {
        fun onStart(routeRequest: RouteProvider.RouteRequest)
        fun onDone(routeRequest: RouteProvider.RouteRequest, route: Route)
        fun onFailed(routeRequest: RouteProvider.RouteRequest, exception: Exception)
    }
}
