package net.ixdavel.multiplatform.navigation.model

/**
 * A maneuver and the road it leads onto: its name, class and level, and the signposted direction
 * names ("Hamburg") and references ("A 7").
 */
data class TurnInfo(
    val turnCommand: TurnCommand,
    val leadsToStreetName: String? = null,
    val leadsToRoadClass: RoadClass = RoadClass.OTHER,
    val leadsToLevel: Int? = null,
    val directionNames: List<String> = emptyList(),
    val directionReferenceNames: List<String> = emptyList(),
    val streetSide: StreetSide? = null,
) : java.io.Serializable {

    /**
     * On which side of the road the destination lies.
     */
    enum class StreetSide {
        LEFT,
        RIGHT
    }
}
