package net.ixdavel.multiplatform.navigation.routing.session

/**
 * Makes the id of a new navigation session.
 */
fun interface SessionIdGenerator {
    fun generate(): String
}
