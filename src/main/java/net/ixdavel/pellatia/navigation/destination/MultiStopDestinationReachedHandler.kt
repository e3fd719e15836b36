/*
 * Handles a reached destination when it is one stop of a multi-stop trip. If it is, the handler
 * shows a "<label> reached" toast, advances the SDK's destination repository to the next stop and
 * returns true. Otherwise it returns false and leaves the repository untouched. Context and
 * repository are read through getters on every access.
 */
package net.ixdavel.pellatia.navigation.destination

import android.content.Context
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler

class MultiStopDestinationReachedHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk
) : DestinationReachedHandler {

    private val context: Context get() = contextProvider.applicationContext

    private val destinationRepository: DestinationRepository
        get() = navigationSdk.destinationRepository

    override fun handleDestination(routable: Routable): Boolean {
        if (isHandleable(routable)) {
            PellatiaToast.show(createToastMessage(routable))

            // The toast text comes from the passed routable, so it names the stop just reached
            // rather than the next one.
            destinationRepository.changeToNextDestination()
            return true
        }
        return false
    }

    private fun isHandleable(routable: Routable): Boolean {
        // For example, with destinations [A, B] and routable B this gives true. With only [A] it
        // gives false even for A. An empty list gives false because no id matches.
        return destinationRepository.destinations.size != 1 && destinationRepository.destinations.any { it.id == routable.id }
    }

    private fun createToastMessage(routable: Routable) =
        routable.label + " " + context.getString(R.string.reached)
}
