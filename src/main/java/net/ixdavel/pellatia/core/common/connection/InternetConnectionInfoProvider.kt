/*
 * Reports whether the device is online and pushes state changes to registered listeners.
 */
package net.ixdavel.pellatia.core.common.connection

interface InternetConnectionInfoProvider {

    val connected: Boolean

    /**
     * Implementations decide when listeners are called and whether duplicate registrations are
     * kept.
     */
    fun addInternetConnectionListener(internetConnectionListener: InternetConnectionListener)
    fun removeInternetConnectionListener(internetConnectionListener: InternetConnectionListener)

    interface InternetConnectionListener {
        fun onInternetConnectionChanged(state: InternetConnectionState)
    }

    /**
     * Two states mirror the boolean in connected.
     */
    enum class InternetConnectionState {
        CONNECTED,
        DISCONNECTED
    }
}
