package net.ixdavel.pellatia.feature.usercount.usercount.provider

/**
 * Asks the server how many people use the app right now; the call blocks.
 */
interface UserCountProvider {

    /**
     * Null when the count could not be retrieved.
     */
    fun getUserCount(): Int?
}
