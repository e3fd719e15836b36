package net.ixdavel.multiplatform.navigation.ui.laneassist

/**
 * The lane pictures: a lane's arrows, and with _USE_ the arrow to take highlighted.
 */
enum class LaneIcon {
    LANE_LEFT,
    LANE_SLIGHT_LEFT,
    LANE_THROUGH,
    LANE_SLIGHT_RIGHT,
    LANE_RIGHT,
    LANE_THROUGH_LEFT,
    LANE_THROUGH_RIGHT,
    LANE_LEFT_USE_LEFT,
    LANE_SLIGHT_LEFT_USE_SLIGHT_LEFT,
    LANE_THROUGH_USE_THROUGH,
    LANE_SLIGHT_RIGHT_USE_SLIGHT_RIGHT,
    LANE_RIGHT_USE_RIGHT,
    LANE_THROUGH_LEFT_USE_THROUGH,
    LANE_THROUGH_LEFT_USE_LEFT,
    LANE_THROUGH_RIGHT_USE_THROUGH,
    LANE_THROUGH_RIGHT_USE_RIGHT
}
