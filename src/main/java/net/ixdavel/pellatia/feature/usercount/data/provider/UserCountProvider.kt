/*
 * Declares a suspending source of the user count that may return null.
 */
package net.ixdavel.pellatia.feature.usercount.data.provider

import net.ixdavel.pellatia.feature.usercount.data.model.UserCount

interface UserCountProvider {

    suspend fun retrieveUserCount(): UserCount?
}
