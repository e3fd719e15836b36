package net.ixdavel.pellatia.android.base.connection

/**
 * An connection info provider for getting the current and observing the internet connection state.
 */
interface InternetConnectionInfoProvider {

    /**
     * Check if internet is connected.
     */
    val connected: Boolean

    /**
     * Add a listener for changes of the connection state.
     *
     * @param internetConnectionListener The connection listener.
     */
    fun addInternetConnectionListener(internetConnectionListener: InternetConnectionListener)

    /**
     * Remove a listener added with [addInternetConnectionListener].
     *
     * @param internetConnectionListener The connection listener.
     */
    fun removeInternetConnectionListener(internetConnectionListener: InternetConnectionListener)

    /**
     * Listener for changes of the network connection state.
     */
    interface InternetConnectionListener {

        /**
         * Called when the internet connection state changes.
         */
        fun onInternetConnectionChanged(state: InternetConnectionState)
    }

    /**
     * Internet connection state.
     */
    enum class InternetConnectionState {
        /**
         * Delivered to listeners when the internet connection becomes available.
         */
        CONNECTED,
        /**
         * Delivered to listeners when the internet connection is lost.
         */
        DISCONNECTED
    }
}
