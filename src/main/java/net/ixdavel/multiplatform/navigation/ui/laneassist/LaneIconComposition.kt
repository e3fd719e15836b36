package net.ixdavel.multiplatform.navigation.ui.laneassist

/**
 * What one lane's icon shows: the arrow to [use], if the lane is to be used, and the lane's other
 * arrows.
 */
data class LaneIconComposition(
    val use: Lane?,
    val remaining: List<Lane>,
) {
    enum class Lane {
        LEFT,
        SLIGHT_LEFT,
        THROUGH,
        SLIGHT_RIGHT,
        RIGHT
    }
}
