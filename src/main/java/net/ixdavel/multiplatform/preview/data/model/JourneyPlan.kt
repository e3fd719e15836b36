/*
 * Describes a planned journey as one of three closed variants: a Pellatia route alone, public
 * transport alone, or a park-and-ride that pairs both parts. Each variant overrides the same three
 * fields, so callers can read them without checking the variant. A `when` over the sealed type can
 * cover all three cases with no `else` branch.
 */
package net.ixdavel.multiplatform.preview.data.model

import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.Route

sealed class JourneyPlan {
    abstract val journeyPlanInfo: JourneyPlanInfo?
    abstract val plannedAt: Timestamp
    abstract val isSuggested: Boolean

    /**
     * Only the two parts and the shared fields are required, and the three ids default to null.
     */
    data class ParkAndRide(
        val pellatiaPart: Route,
        val strategyId: String? = null,
        val roleName: String? = null,
        val parkingAreaId: String? = null,
        val publicTransportPart: Transit,
        override val journeyPlanInfo: JourneyPlanInfo?,
        override val isSuggested: Boolean,
        override val plannedAt: Timestamp,
    ) : JourneyPlan()

    data class PellatiaRoute(
        val route: Route,
        override val journeyPlanInfo: JourneyPlanInfo?,
        override val isSuggested: Boolean,
        override val plannedAt: Timestamp,
    ) : JourneyPlan()

    data class PublicTransport(
        val transit: Transit,
        override val journeyPlanInfo: JourneyPlanInfo?,
        override val isSuggested: Boolean,
        override val plannedAt: Timestamp,
    ) : JourneyPlan()

}
