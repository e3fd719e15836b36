package net.ixdavel.multiplatform.navigation.routing.session

import net.ixdavel.multiplatform.core.uuid.UUID

/**
 * A random UUID per session.
 */
class UUIDSessionIdGenerator : SessionIdGenerator {
    override fun generate(): String = UUID.newUUID()
}
