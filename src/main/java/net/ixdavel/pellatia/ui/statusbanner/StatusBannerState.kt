package net.ixdavel.pellatia.ui.statusbanner

/**
 * Each value picks one banner in ComposableSingletons.
 */
enum class StatusBannerState {
    NONE,
    NO_NETWORK,
    BEACON_NAVIGATION
}
