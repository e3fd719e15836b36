package com.ixdavel.pellatia.neighbour.communication

/**
 * Lets one device notify another (by its session id) through the nearest neighbour service.
 */
interface NearestNeighbourNotifier {

    fun notify(sessionId: String)

    fun addOnNotificationReceivedListener(onNotificationReceivedListener: OnNotificationReceivedListener)
    fun removeOnNotificationReceivedListener(onNotificationReceivedListener: OnNotificationReceivedListener)

    fun interface OnNotificationReceivedListener {
        fun onNotificationReceived(senderId: String)
    }
}
