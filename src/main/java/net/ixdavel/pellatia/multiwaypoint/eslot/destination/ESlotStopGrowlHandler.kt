/*
 * Shows a non-closeable growl naming the next stop whenever navigation starts or the route changes
 * toward an ESlotTour destination, and removes it for any other destination. It registers itself
 * with the NavigationEventHandler on construction; initial-route and route-update events both go
 * through handleDestinationChange, while a navigation stop only removes the current growl. The
 * title comes from the first destination info carrying a label tag, the icon and colour from
 * whether the first destination info is of parking type, and a message tag makes the growl open a
 * dialog when tapped. The last growl built is kept so it can be removed and its title compared
 * before the next one.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination

import android.graphics.Color
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.android.base.app.PellatiaToast
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.multiwaypoint.R
import net.ixdavel.pellatia.multiwaypoint.eslot.Constants
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour

class ESlotStopGrowlHandler(
    private val contextProvider: ContextProvider,
    private val growlRepository: GrowlRepository,
    private val eventHandler: NavigationEventHandler,
) : NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    companion object {
        const val PARKING = "parking"
        const val AUTO_CLOSE_DURATION_MS: Long = 5000
    }

    /**
     * Last growl added; removeGrowl takes it out of the repository but leaves this field set, so
     * the title comparison still sees it after a stop or a non-ESlot route.
     */
    private var growl: GrowlRepository.Growl? = null

    init {
        eventHandler.addOnRouteUpdateListener(this)
        eventHandler.addOnInitialRouteReceivedListener(this)
        eventHandler.addOnNavigationStoppedListener(this)
    }

    private fun handleDestinationChange(route: Route) {
        if (route.destination is ESlotTour) {
            val destinationTitle = getDestinationTitle(route)
            val iconResource = getIconResource(route)
            val iconColor = getIconColor(route)
            val growl: GrowlRepository.Growl =
                GrowlRepository.GrowlBuilder.getNewInstance()
                    .setTitle(destinationTitle)
                    .setIconColor(iconColor)
                    .setIconResource(iconResource)
                    .setIconPadding(WindowUtils.pxFromDp(contextProvider.applicationContext, 2f))
                    .setAutoCloseDuration(
                        Duration.fromSeconds(AUTO_CLOSE_DURATION_MS).seconds()
                    )
                    .setCloseable(false)
                    .build()
            // Must run before the field is reassigned below. The first route always toasts
            // (previous title is null); an update with the same title does not, e.g. two updates
            // labelled "Dock 3" toast once.
            if (growl.title != this.growl?.title) {
                PellatiaToast.show("Nächstes Ziel → $destinationTitle")
            }

            // Only the first info holding the message key is used; if its value is not a String,
            // no click action is set even when a later info has a String message.
            route.destinationInfo
                .firstOrNull { it.tags.containsKey(Constants.KEY_MESSAGE) }
                ?.let { routeDestinationInfo ->
                    (routeDestinationInfo.tags[Constants.KEY_MESSAGE] as? String)
                        ?.let { message ->
                            growl.setOnClickRunnable { showEslotInfoDialog(message) }
                        }
                }

            // Removing before adding keeps at most one growl from this handler in the repository.
            removeGrowl()
            growlRepository.addGrowl(growl)
            this.growl = growl
        } else {
            removeGrowl()
        }
    }

    private fun showEslotInfoDialog(message: String) {
        // Without an activity context no dialog is shown and the tap does nothing.
        contextProvider.activityContext?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    private fun getIconColor(route: Route): Int {
        // Decided by the first destination info only; an empty list counts as non-parking.
        return if (route.destinationInfo.firstOrNull()?.type == PARKING) {
            Color.parseColor("#4B8CC8")
        } else {
            Color.parseColor("#4E8A6D")
        }
    }

    private fun getIconResource(route: Route): Int {
        return if (route.destinationInfo.firstOrNull()?.type == PARKING) {
            R.drawable.ic_growl_parking
        } else {
            R.drawable.ic_flag
        }
    }

    /**
     * The first info with a label key wins; a null value under that key gives the text "null".
     * Without any label tag the destination's own label is used.
     */
    private fun getDestinationTitle(route: Route): String {
        route.destinationInfo.forEach { destinationInfo ->
            if (destinationInfo.tags.containsKey(Constants.KEY_LABEL)) {
                return destinationInfo.tags[Constants.KEY_LABEL].toString()
            }
        }
        return route.destination.label
    }

    private fun removeGrowl() {
        growl?.let {
            growlRepository.removeGrowl(it)
        }
    }

    override fun onRouteUpdated(route: Route) {
        handleDestinationChange(route)
    }

    override fun onInitialRouteReceived(route: Route) {
        handleDestinationChange(route)
    }

    /**
     * The field stays set, so the next route compares its title against this removed growl.
     */
    override fun onNavigationStopped() {
        removeGrowl()
    }

}
