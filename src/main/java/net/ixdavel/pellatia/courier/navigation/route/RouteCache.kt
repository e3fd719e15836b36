/*
 * Defines a cache of routes keyed by section, and a listener that receives the whole
 * section-to-route map when the cache is updated. A section is keyed by its start and end
 * coordinates alone, so lookups and map keys ignore labels and the end's routable.
 */
package net.ixdavel.pellatia.courier.navigation.route

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route

interface RouteCache {

    fun addOnRouteCacheUpdatedListener(onRouteCacheUpdatedListener: OnRouteCacheUpdatedListener)

    /**
     * Because keys compare by coordinates only, two sections with the same positions but different
     * labels occupy a single entry.
     */
    fun getRoutes(): Map<Section, Route>

    interface OnRouteCacheUpdatedListener {

        fun onRouteCacheUpdated(routes: Map<Section, Route>)
    }

    /**
     * A section's equality and hash delegate to its start and end, so equality here is also purely
     * positional.
     */
    data class Section(val start: Start, val end: End) {

        // Identity is defined by the position only; the label is ignored.
        data class Start(val latLng: LatLng, val label: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Start

                if (latLng != other.latLng) return false

                return true
            }

            override fun hashCode(): Int {
                return latLng.hashCode()
            }
        }

        // Identity is defined by the position only; label and routable are ignored.
        data class End(val latLng: LatLng, val label: String, val routable: Routable) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as End

                if (latLng != other.latLng) return false

                return true
            }

            override fun hashCode(): Int {
                return latLng.hashCode()
            }
        }

        /**
         * Uses labels rather than coordinates, so two sections that are equal can print
         * differently.
         */
        override fun toString(): String {
            return "[${start.label} -> ${end.label}]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Section) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            // The order matters: with a start hash of 1 and an end hash of 2 the result is
            // 31*1+2=33, while the reversed section gives 31*2+1=63.
            var result = start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }
    }
}
