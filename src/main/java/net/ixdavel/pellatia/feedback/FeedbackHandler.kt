/*
 * Defines the feedback feature's contract: submitting reports, tracking unread ticket counts,
 * listing and opening tickets, refreshing ticket locations, and handling closure, write-us and map
 * feedback. Callers register the nested listener interfaces to receive unread counts and
 * ticket-location lists through their callbacks. They remove those listeners through the matching
 * remove methods.
 */
package net.ixdavel.pellatia.feedback

import android.graphics.Bitmap
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation

interface FeedbackHandler {

    val processing: Boolean

    fun report(report: Report)

    fun refreshUnreadTickets()

    fun getUnreadTickets(): Int

    fun addUnreadTicketCountUpdateListener(unreadTicketCountUpdateListener: UnreadTicketCountUpdateListener)

    fun removeUnreadTicketCountUpdateListener(unreadTicketCountUpdateListener: UnreadTicketCountUpdateListener)

    fun showTicketList()

    fun openTicket(ticketId: String)

    fun refreshTicketLocations()

    fun addOnTicketLocationUpdatedListener(onTicketLocationUpdatedListener: OnTicketLocationUpdatedListener)

    fun removeOnTicketLocationUpdatedListener(onTicketLocationUpdatedListener: OnTicketLocationUpdatedListener)

    fun handleClosures(closureReport: ClosureReport, screenshot: Bitmap)

    fun handleWriteUs()

    fun handleMapFeedback(bitmap: Bitmap, mapCenter: LatLng)

    /**
     * Bundles one report with its screenshot, text, location and GeoJSON geometry, which may be
     * null.
     */
    data class Report(
        val screenshot: Bitmap,
        val subject: String,
        val message: String,
        val latLng: LatLng,
        val geoJson: String?,
    )

    /**
     * Receives the full list of ticket locations on each update, not a single change.
     */
    interface OnTicketLocationUpdatedListener {
        fun onTicketLocationUpdated(ticketLocations: List<TicketLocation>)
    }

    interface UnreadTicketCountUpdateListener {
        fun onUnreadTicketCountUpdated(unreadTickets: Int)
    }
}
