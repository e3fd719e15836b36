/*
 * Maps the stored route appearance setting to drawing styles; byValue accepts only 0, 1 and 2 and
 * throws IllegalArgumentException for anything else.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

enum class RouteDrawingType(val value: Int) {
    PLAIN(0),
    RAINBOW(1),
    DETACHED(2);

    companion object {

        @JvmStatic
        fun byValue(value: Int): RouteDrawingType {
            return when (value) {
                0 -> PLAIN
                1 -> RAINBOW
                2 -> DETACHED
                else -> throw IllegalArgumentException("Unknown value $value")
            }
        }
    }
}
