package net.ixdavel.pellatia.core.location

import net.ixdavel.multiplatform.core.location.Location

/**
 * The current location; null until a first one is known, which callers handle (for example with
 * a fallback position).
 */
interface LocationDataSource {
    val location: Location?
}
