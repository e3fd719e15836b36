package net.ixdavel.pellatia.feedback.closures.model

/**
 * Why a road is closed. The value is what the closure service receives; the order follows the
 * reason strings closure_reason_0 to closure_reason_6.
 */
enum class Reason(val value: Long) {
    OTHER(0),
    CONSTRUCTION(1),
    HIGH_CONGESTION(2),
    ACCIDENT(3),
    OBSTACLE_ON_ROAD(4),
    EVENT(5),
    WEATHER(6)
}
