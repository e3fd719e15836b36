/*
 * Declares a single conversion from a Routable to a Destination.Source; implementations supply the
 * mapping.
 */
package net.ixdavel.pellatia.core.common

import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable

@Deprecated("Only required until Routable is out of use")
interface RoutableToDestinationSourceConverter {
    fun convert(routable: Routable): Destination.Source
}
