/*
 * Shows a dialog for a tapped parking area and offers to start navigation to it. The title is the
 * routable's label and the message comes from the area's occupancy data. Confirming passes the
 * routable to NavigationStartDelegate.
 */
package net.ixdavel.pellatia.features.parking

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.ixdavel.multiplatform.navigation.model.Route.ParkingArea
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.parking.R

class ParkingAreaDialogHandler(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val contextProvider: ContextProvider
) : ParkingAreaClickedListener {

    companion object {
        private const val OCCUPANCY_SCALE_FACTOR = 100
    }

    /**
     * This is read on each click, so the dialog uses whichever activity context the provider holds
     * at that moment.
     */
    private val context: Context?
        get() = contextProvider.activityContext

    override fun onParkingAreaClicked(parkingArea: ParkingAreaRoutable) {
        // With no activity context, no dialog is shown and the click is dropped.
        val context = context ?: return

        AlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle(parkingArea.label)
            .setMessage(getParkingAreaMessage(context, parkingArea.parkingArea))
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.parking_area_routing_dialog_positive_button) { dialog, which ->
                navigationStartDelegate.startNavigation(parkingArea)
                dialog.dismiss()
            }
            .show()
    }

    private fun getParkingAreaMessage(context: Context, parkingArea: ParkingArea): String {
        // Prefers relative occupancy, scaled to a percentage and truncated (0.734 * 100 = 73.4
        // becomes 73). Next it uses current capacity, and it falls back to a generic routing
        // message when occupancy or both values are null.
        return parkingArea.occupancy?.relativeOccupancy
            ?.let { occupancy ->
                context.getString(
                    R.string.parking_area_relative_occupancy,
                    (occupancy * OCCUPANCY_SCALE_FACTOR).toInt()
                )
            }
            ?: parkingArea.occupancy?.currentCapacity
                ?.let { capacity ->
                    context.getString(
                        R.string.parking_area_current_capacity,
                        capacity
                    )
                }
            ?: context.getString(R.string.parking_area_routing_dialog_content)
    }
}
