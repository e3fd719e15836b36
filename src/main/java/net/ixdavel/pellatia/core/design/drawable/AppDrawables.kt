/*
 * Interface for theme-dependent drawable resource IDs, implemented by separate light and dark
 * objects.
 */
package net.ixdavel.pellatia.core.design.drawable

interface AppDrawables {
    val mapWatermark: Int
}
