package net.ixdavel.pellatia.feature.usercount.usercount.repository

interface UserCountRepository {

    /**
     * Null until a count was retrieved, or while the feature is switched off.
     */
    val userCount: Int?

    fun addOnUserCountChangedListener(userCountChangedListener: OnUserCountChangedListener)

    fun removeOnUserCountChangedListener(userCountChangedListener: OnUserCountChangedListener)

    fun interface OnUserCountChangedListener {
        fun onUserCountChanged(userCount: Int?)
    }
}
