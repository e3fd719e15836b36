/*
 * Shows a fullscreen stop-reached screen and speaks a message when an intermediate stop of an
 * ESlotTour is reached, then hides the screen once navigation moves on. handleDestination accepts
 * only ESlotTour routables whose current route is not the final stop. For those it snapshots the
 * route's destination info, attaches the fragment if none is showing and plays the message through
 * text to speech. The listeners registered in init share the fragment reference and that snapshot.
 * Leaving an ESlotTour destination or starting navigation dismisses the screen, while a route
 * update dismisses it only when its destination info differs from the snapshot.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination

import android.os.Bundle

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotUtils
import net.ixdavel.pellatia.navigation.destination.DestinationReachedHandler

/** Handles showing the [ESlotStopReachedFragment] view */
class ESlotStopReachedHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val audioPlayer: AudioPlayer,
) : DestinationReachedHandler,
    NavigationEventHandler.OnLeavingDestinationListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnRouteUpdateListener {

    /**
     * Set only after the fragment is attached, and cleared by every dismissal path, so a new
     * screen can be shown at the next stop.
     */
    private var eSlotStopReachedFragment: ESlotStopReachedFragment? = null

    /**
     * Destination info of the route at the moment the stop was reached, reset on navigation start;
     * onRouteUpdated compares against it.
     */
    private var lastUsedDestinationInfo: List<Route.DestinationInfo> = emptyList()

    /**
     * Registers for the three navigation events at construction, so the handler reacts from
     * creation without any extra setup call.
     */
    init {
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(this)
        navigationSdk.navigationEventHandler.addOnRouteUpdateListener(this)
        navigationSdk.navigationEventHandler.addOnLeavingDestinationListener(this)
    }

    private fun getActivity(): FullscreenFragmentActivity? =
        contextProvider.activityContext as? FullscreenFragmentActivity

    /**
     * A null fragment yields false, so nothing counts as showing before the first stop or after a
     * dismissal.
     */
    private fun getDestinationReachedShowing(): Boolean =
        eSlotStopReachedFragment?.isDetached == false

    private fun dismissDestinationReachedFragment() {
        GMLog.d("Hide destination reached fragment")
        eSlotStopReachedFragment?.dismiss()
        eSlotStopReachedFragment = null
    }

    /**
     * Returns true only when this handler took the destination, and false for any other routable
     * or for the final stop.
     */
    override fun handleDestination(routable: Routable): Boolean {
        return if (shouldHandleDestination(routable)) {
            GMLog.d("On destination reached: $routable")
            onESlotDestinationReached()
            true
        } else {
            false
        }
    }

    private fun shouldHandleDestination(routable: Routable): Boolean {
        return if (routable !is ESlotTour) {
            false
        } else {
            // With no current route there is nothing to tell intermediate from final, so the
            // destination is not handled.
            val route = navigationSdk.navigationState?.route
            // Only intermediate stops of an ESlot tour are handled here
            if (route == null || ESlotUtils.isFinalStop(route)) {
                false
            } else {
                true
            }
        }
    }

    private fun onESlotDestinationReached() {
        val navigationState = navigationSdk.navigationState ?: return
        val route = navigationState.route ?: return
        val destinationInfo = route.destinationInfo
        // The snapshot is a copy, so later changes to the route's list do not alter what
        // onRouteUpdated compares against.
        lastUsedDestinationInfo = destinationInfo.toList()
        val destinationTitle = getDestinationTitle(route)
        val message = getMessage(route)

        // Skips attaching a second fragment while one is still showing, but the speech below still
        // plays each time.
        getActivity()?.takeIf { !getDestinationReachedShowing() }?.let {
            showDestinationReachedDialog(it, destinationTitle, message)
        }

        audioPlayer.playTextToSpeech(message)
    }

    /**
     * Only the first destination info entry is read; a missing, non-String or empty "message" tag
     * falls back to the fixed text.
     */
    private fun getMessage(route: Route): String {
        val destinationInfo = route.destinationInfo.firstOrNull()
        destinationInfo?.let {
            if (it.tags.containsKey("message")) {
                val message = (it.tags["message"] as? String).orEmpty()
                if (message.isNotEmpty()) {
                    return message
                }
            }
        }

        return "Gleich geht es weiter.\n\nBitte auf das nächste Ziel vom System warten..."
    }

    /**
     * Takes the "label" tag of the first entry that has one, in any position, otherwise the route
     * destination's own label.
     */
    private fun getDestinationTitle(route: Route): String =
        route.destinationInfo.firstOrNull { it.tags.containsKey("label") }
            ?.let { return@let it.tags["label"].toString() }
            ?: route.destination.label

    private fun showDestinationReachedDialog(
        activity: FullscreenFragmentActivity,
        destinationTitle: String,
        message: String,
    ) {
        // The title and message reach the fragment through its arguments under these two keys.
        val args = Bundle()
        args.putSerializable("destination-title", destinationTitle)
        args.putSerializable("message", message)

        val fragment = ESlotStopReachedFragment()
        fragment.arguments = args

        activity.attachFullscreenFragment(fragment)
        eSlotStopReachedFragment = fragment
    }

    override fun onLeavingDestination(routable: Routable) {
        GMLog.d("onLeavingDestination: $routable")
        if (routable is ESlotTour) {
            dismissDestinationReachedFragment()
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        lastUsedDestinationInfo = emptyList()
        dismissDestinationReachedFragment()
    }

    /**
     * Example: the snapshot is [A, B] and an update arrives with [B]; the lists differ, so a
     * showing screen is dismissed, while an identical list leaves it up.
     */
    override fun onRouteUpdated(route: Route) {
        if (isDestinationDifferent(route) && getDestinationReachedShowing()) {
            dismissDestinationReachedFragment()
        }
    }

    private fun isDestinationDifferent(route: Route): Boolean =
        lastUsedDestinationInfo != route.destinationInfo.toList()
}
