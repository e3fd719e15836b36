/*
 * Shows a fullscreen dialog and speaks a message when navigation reaches a destination on an
 * ESlotTour route that is not its final stop, and later dismisses that dialog. It registers itself
 * with the navigation SDK when constructed, so it receives navigation-start, route-update and
 * leaving-destination events. On arrival it stores a snapshot of the route's destination info. A
 * later route update with different destination info dismisses the dialog, and so do leaving an
 * ESlotTour destination and starting a new navigation. The title and message come from the "label"
 * and "message" tags of the destination info, falling back to the route destination label and a
 * fixed text.
 */
package net.ixdavel.pellatia.feature.eslot.destination

import android.os.Bundle

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.eslot.ESlotTour
import net.ixdavel.pellatia.feature.eslot.ESlotUtils
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler

class ESlotStopReachedHandler(
        private val contextProvider: ContextProvider,
        private val navigationSdk: NavigationSdk,
        private val audioPlayer: AudioPlayer
        ) : DestinationReachedHandler, NavigationEventHandler.OnLeavingDestinationListener,
    NavigationEventHandler.OnNavigationStartedListener, NavigationEventHandler.OnRouteUpdateListener {

   /**
    * Snapshot taken at arrival and compared element by element in isDestinationDifferent; it is
    * emptied when navigation starts, so any later route counts as different.
    */
   private var lastUsedDestinationInfo: List<Route.DestinationInfo> = emptyList()

    /**
     * Resolved on every access, so it is null while the current activity context is absent or is
     * not a FullscreenFragmentActivity, and then no dialog is shown.
     */
    private val activity: FullscreenFragmentActivity?
        get() {
            val activityContext = contextProvider.activityContext

            return if (activityContext is FullscreenFragmentActivity) activityContext else null
        }

    private var eSlotStopReachedFragment: ESlotStopReachedFragment? = null

    /**
     * True only while a fragment reference is held and that fragment is not detached; it keeps a
     * second dialog from being stacked on the first.
     */
    private val destinationReachedShowing: Boolean
        get() = eSlotStopReachedFragment != null && !eSlotStopReachedFragment!!.isDetached

    init {
        // Registration happens once, at construction, so events reach this handler from the moment
        // it exists.
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnRouteUpdateListener(this)
        navigationSdk.addOnLeavingDestinationListener(this)
    }

    private fun dismissDestinationReachedFragment() {
        gmLogDebug { "Hide destination reached fragment" }

        eSlotStopReachedFragment?.dismiss()
        // Dropping the reference makes destinationReachedShowing false, so the next arrival can
        // show a fresh dialog; with no fragment the call only clears a null.
        eSlotStopReachedFragment = null
    }

    /**
     * Returns true only when this handler has taken the arrival.
     */
    override fun handleDestination(routable: Routable): Boolean {
        if (shouldHandleDestination(routable)) {
            gmLogDebug { "On destination reached: $routable" }
            onESlotDestinationReached()

            return true
        }

        return false
    }

    /**
     * Declines non-ESlotTour routables, and also declines when there is no navigation state or
     * route.
     */
    private fun shouldHandleDestination(routable: Routable): Boolean {
        if (routable !is ESlotTour) {
            return false
        }

        val navigationState = navigationSdk.navigationState
        val route = navigationState?.route ?: return false

        return !ESlotUtils.isFinalStop(route)
    }

    private fun onESlotDestinationReached() {
        val navigationState = navigationSdk.navigationState
        val route = navigationState?.route ?: return
        // toList stores a separate List, so later route updates are compared against the
        // arrival-time contents.
        lastUsedDestinationInfo = route.destinationInfo.toList()
        val destinationTitle = getDestinationTitle(route)
        val message = getMessage(route)

        val activity = activity
        if (activity != null && !destinationReachedShowing) {
            showDestinationReachedDialog(activity, destinationTitle, message)
        }

        // Speech plays even when no dialog is shown, for example when there is no activity or a
        // dialog is already up.
        audioPlayer.playTextToSpeech(message)
    }

    private fun getMessage(route: Route): String {
        val info = route.destinationInfo.firstOrNull()
        if (info != null && info.tags.containsKey("message")) {
            val message = (info.tags["message"] as? String).orEmpty()
            // An empty or non-text tag falls through to the default text.
            if (message.isNotEmpty())
                return message
        }

        // Default text, used when the first destination info has no usable message tag.
        return "Gleich geht es weiter.\n\nBitte auf das nächste Ziel vom System warten..."
    }

    /**
     * Uses the first destination info that has a "label" tag; for infos [A without label, B
     * labelled "Gate 2"] the title is "Gate 2", and with no labels it is route.destination.label.
     */
    private fun getDestinationTitle(route: Route): String {
        return route.destinationInfo.firstOrNull {
            it.tags.containsKey("label")
        }?.let { it.tags["label"].toString() } ?: route.destination.label
    }

    override fun onLeavingDestination(routable: Routable) {
        gmLogDebug { "onLeavingDestination: $routable" }
        if (routable !is ESlotTour) {
            return
        }

        dismissDestinationReachedFragment()
    }

    /**
     * Emptying the snapshot means the first route update of the new navigation counts as a
     * destination change.
     */
    override fun onNavigationStarted(routable: Routable) {
        lastUsedDestinationInfo = emptyList()
        dismissDestinationReachedFragment()
    }

    /**
     * Dismisses only when the destination info differs from the arrival snapshot; an update
     * carrying equal info leaves the dialog up.
     */
    override fun onRouteUpdated(route: Route) {
        if (isDestinationDifferent(route)) {
            if (destinationReachedShowing) {
                dismissDestinationReachedFragment()
            }
        }
    }

    private fun isDestinationDifferent(route: Route): Boolean {
        return lastUsedDestinationInfo != route.destinationInfo.toList()
    }


    /**
     * Title and message are passed to the fragment as arguments under these keys; the stored
     * reference is what dismissDestinationReachedFragment later uses to close it.
     */
    private fun showDestinationReachedDialog(activity: FullscreenFragmentActivity, title: String, message: String) {

        val bundle = Bundle().apply {
            putSerializable("destination-title", title)
            putSerializable("message", message)
        }
        eSlotStopReachedFragment = ESlotStopReachedFragment().also {
            it.arguments = bundle
            activity.attachFullscreenFragment(it)
        }

    }
}
