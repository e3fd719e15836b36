/*
 * Shows a cancellable alert dialog for a tapped fuel station, offering to start navigation to it.
 * Before display, a station with an empty name is copied with a generic name, chosen by whether it
 * supports electric charging. Confirming hands the prepared station to the navigation SDK's
 * destination repository. Nothing is shown when no activity context is available.
 */
package net.ixdavel.pellatia.fuelstation.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.fuelstation.R
import net.ixdavel.pellatia.fuelstation.repository.RouteMatchedFuelStation

class FuelStationDialogDisplayHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk
) {

    /**
     * This is re-read from the provider on every access, so it reflects the current activity and
     * may be null.
     */
    private val context: Context?
        get() = contextProvider.activityContext

    fun showFuelStation(fuelStation: RouteMatchedFuelStation) {
        // Preparation reads the context too. If the context is null, the unchanged station is
        // returned, and the null check below then skips the dialog.
        val preparedFuelStation = prepareRoutable(fuelStation.fuelStation)
        context?.let {
            AlertDialog.Builder(it)
                .setCancelable(true)
                .setTitle(preparedFuelStation.name)
                .setMessage(R.string.fuel_station_info)
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.start_navigation) { dialog, _ ->
                    navigationSdk.destinationRepository.addDestination(preparedFuelStation, 0)
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun getGenericFuelStationName(context: Context, fuelStation: Route.FuelStation): String {
        val genericNameId =
            if (fuelStation.types.contains(Route.FuelStation.Type.ELECTRIC)) {
                R.string.charging_station_generic_name
            } else {
                R.string.fuel_station_generic_name
            }
        return ResourceUtils.getString(context, genericNameId)
    }

    // Unnamed stations get a generic name so they can be shown and routed to
    private fun prepareRoutable(fuelStation: Route.FuelStation): Route.FuelStation {
        if (fuelStation.name.isNotEmpty()) {
            return fuelStation
        }
        // Without a context no name can be resolved, so the station comes back with its empty
        // name.
        return context?.let { context ->
            fuelStation.copy(name = getGenericFuelStationName(context, fuelStation))
        } ?: fuelStation
    }
}
