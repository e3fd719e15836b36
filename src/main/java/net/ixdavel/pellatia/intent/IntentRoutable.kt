/*
 * A Serializable Routable built from an id, label and coordinates.
 */
package net.ixdavel.pellatia.intent

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable

class IntentRoutable(
    override val id: String,
    override val label: String,
    override val latLng: LatLng
) : Routable, Serializable {
    /**
     * Starts as null and can be set only from inside this class.
     */
    override var destinationStreetName: String? = null
        private set
}
