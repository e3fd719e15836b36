/*
 * A source of the current user count that can start and stop its own updates and tell registered
 * listeners about each new value.
 */
package net.ixdavel.pellatia.feature.usercount.domain.repository

import net.ixdavel.pellatia.feature.usercount.data.model.UserCount

interface UserCountRepository {
    val userCount: UserCount?

    fun startUserCountUpdates()

    fun stopUserCountUpdates()

    fun addOnUserCountChangedListener(userCountChangedListener: OnUserCountChangedListener)

    fun removeOnUserCountChangedListener(userCountChangedListener: OnUserCountChangedListener)

    fun interface OnUserCountChangedListener {
        fun onUserCountChanged(userCount: UserCount?)
    }
}
