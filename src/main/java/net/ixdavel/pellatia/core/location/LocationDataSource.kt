package net.ixdavel.pellatia.core.location

import net.ixdavel.multiplatform.core.location.Location

/**
 * The location is non-null, so implementations must always have one to return.
 */
interface LocationDataSource {
    val location: Location
}
