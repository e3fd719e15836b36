/*
 * Checks the two off-route request validators. The distance validator lets a request through only
 * when its location is far enough from the previous request. The combining validator joins the
 * answers of several validators.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OffRouteRequestValidatorsTest {

    /**
     * All locations lie on one meridian, where 0.00001° of latitude is about 1.1 m.
     */
    private fun location(latitude: Double) = Location(latLng = LatLng(latitude, 9.0))

    @Test
    fun `an off-route request needs to be farther than the displacement from the last request`() {
        val validator = DistanceOffRouteRequestValidator()

        // The first request passes, as there is no earlier request to compare it with.
        assertTrue(validator.validate(location(52.0)))
        // About 1.1 m away, below the 5 m default.
        assertFalse(validator.validate(location(52.00001)))
        // Compared with the rejected request, not the last accepted one: again 1.1 m.
        assertFalse(validator.validate(location(52.00002)))
        // 0.001° is about 111 m from the previous request, far above 5 m.
        assertTrue(validator.validate(location(52.001)))
    }

    @Test
    fun `the combining validator allows a request only when all do, and asks each of them`() {
        val asked = mutableListOf<String>()
        // Each validator records its name whenever validate is called, so the test can see which
        // were asked and in what order.
        fun validator(name: String, result: Boolean) = object : SchedulingRouteRepository.OffRouteRequestValidator {
            override fun update(route: Route) = Unit
            override fun validate(location: Location): Boolean {
                asked += name
                return result
            }
        }
        val combining = CombiningOffRouteRequestValidator(listOf(validator("a", false), validator("b", true)))

        assertFalse(combining.validate(location(52.0)))
        // b is still asked after a returned false, so the combination does not stop at the first
        // refusal.
        assertEquals(listOf("a", "b"), asked)
        // A single validator that allows makes the combination allow.
        assertTrue(CombiningOffRouteRequestValidator(listOf(validator("c", true))).validate(location(52.0)))
    }
}
