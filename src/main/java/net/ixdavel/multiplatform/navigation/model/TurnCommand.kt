package net.ixdavel.multiplatform.navigation.model

/**
 * What the driver does at a maneuver. ROUNDABOUTEXIT1 to 10 name the exit to take; NONE marks a
 * waypoint without a maneuver.
 */
enum class TurnCommand {
    NONE,
    UNKNOWN,
    STRAIGHT,
    SLIGHTLEFT,
    LEFT,
    SHARPLEFT,
    SLIGHTRIGHT,
    RIGHT,
    SHARPRIGHT,
    UTURN,
    RAMPSTRAIGHT,
    RAMPLEFT,
    RAMPRIGHT,
    RAMPEXIT,
    RAMP_UP,
    RAMP_DOWN,
    ROUNDABOUTENTRY,
    ROUNDABOUTSTRAIGHT,
    ROUNDABOUTEXIT,
    ROUNDABOUTEXIT1,
    ROUNDABOUTEXIT2,
    ROUNDABOUTEXIT3,
    ROUNDABOUTEXIT4,
    ROUNDABOUTEXIT5,
    ROUNDABOUTEXIT6,
    ROUNDABOUTEXIT7,
    ROUNDABOUTEXIT8,
    ROUNDABOUTEXIT9,
    ROUNDABOUTEXIT10,
    GATE_THROUGH,
    PARKING_EXIT,
    DESTINATION
}
