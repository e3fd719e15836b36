/*
 * Lists the three route drawing styles and maps a stored integer setting to one of them.
 */
package net.ixdavel.pellatia.core.map.route

enum class RouteDrawingType {
    PLAIN, RAINBOW, DETACHED;

    companion object {
        @JvmStatic
        fun byValueOrDefault(value: Int): RouteDrawingType {
            // Only 1 and 2 are recognised. Zero, negatives and any other value fall back to PLAIN.
            return when (value) {
                1 -> RAINBOW
                2 -> DETACHED
                else -> PLAIN
            }
        }
    }
}
