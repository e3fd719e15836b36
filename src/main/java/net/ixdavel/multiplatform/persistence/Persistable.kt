@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.persistence

import kotlin.time.Instant

/**
 * Marker interface to mark objects as persistable.
 */
interface Persistable {
    /**
     * Defaults to null, so implementers need not set a deletion time.
     */
    val deleteAfter: Instant?
        get() = null
}
