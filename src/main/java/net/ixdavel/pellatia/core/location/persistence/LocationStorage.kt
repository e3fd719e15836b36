/*
 * Persists a location and reads it back; load returns null when none is available.
 */
package net.ixdavel.pellatia.core.location.persistence

import net.ixdavel.multiplatform.core.location.Location

interface LocationStorage {
    fun store(location: Location)
    fun load(): Location?
}
