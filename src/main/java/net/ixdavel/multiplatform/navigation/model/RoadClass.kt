package net.ixdavel.multiplatform.navigation.model

/**
 * Road classes from the most to the least important; a smaller [value] is a more important road.
 */
enum class RoadClass(val value: Int) {
    MOTORWAY(0),
    MOTORWAY_LINK(1),
    TRUNK(2),
    TRUNK_LINK(3),
    PRIMARY(4),
    PRIMARY_LINK(5),
    SECONDARY(6),
    SECONDARY_LINK(7),
    TERTIARY(8),
    TERTIARY_LINK(9),
    RESIDENTIAL(10),
    UNCLASSIFIED(11),
    SERVICE(12),
    TRACK(13),
    OTHER(14)
}
