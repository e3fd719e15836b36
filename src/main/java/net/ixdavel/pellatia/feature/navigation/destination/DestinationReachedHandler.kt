/*
 * Declares a callback that receives a reached Routable and returns a Boolean.
 */
package net.ixdavel.pellatia.feature.navigation.destination

import net.ixdavel.multiplatform.navigation.model.Routable

interface DestinationReachedHandler {

    fun handleDestination(routable: Routable): Boolean
}
