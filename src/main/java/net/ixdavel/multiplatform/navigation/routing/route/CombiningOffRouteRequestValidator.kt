package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.model.Route

/**
 * An off-route request is allowed only when every validator allows it. Each validator is asked
 * every time, so each one keeps its own record of the requests.
 */
class CombiningOffRouteRequestValidator(
    private val validators: List<SchedulingRouteRepository.OffRouteRequestValidator>,
) : SchedulingRouteRepository.OffRouteRequestValidator {

    override fun update(route: Route) {
        validators.forEach { it.update(route) }
    }

    override fun validate(location: Location): Boolean =
        validators.map { it.validate(location) }.all { it }
}
