/*
 * Shows a persistent beacon-signal growl while location updates come from a beacon or hybrid
 * provider and are recent, and removes it otherwise. A single growl instance is built once from
 * application resources and reused, so every add and remove refers to the same object.
 */
package net.ixdavel.pellatia.feature.beacon

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

class GrowlBeaconInfoHandler constructor(
    contextProvider: ContextProvider, private val growlRepository: GrowlRepository,
    private val timeProvider: TimeProvider,
    private val locationMinAge: Duration,
) : LocationUpdateListener {

    /**
     * It neither auto-closes nor can be closed, so it stays until a later update removes it.
     */
    private val beaconSignalGrowl: GrowlRepository.Growl = GrowlRepository.GrowlBuilder.getNewInstance()
        .setTitle(
            ResourceUtils.getString(
                contextProvider.applicationContext,
                R.string.beacon_signal_growl_message
            )
        )
        .setIconResource(R.drawable.ic_beacon)
        .setAutoClose(false)
        .setCloseable(false)
        .setIconPadding(
            WindowUtils.pxFromDp(contextProvider.applicationContext, 4f)
        )
        .build()

    private fun addGrowl() {
        growlRepository.addGrowl(beaconSignalGrowl)
    }

    private fun removeGrowl() {
        growlRepository.removeGrowl(beaconSignalGrowl)
    }

    override fun onLocationUpdated(location: Location) {
        if (location.fromBeacon && location.isUpToDate) {
            addGrowl()
        } else {
            removeGrowl()
        }
    }

    /**
     * Example: with locationMinAge of 5 s, a fix stamped 4000 ms ago counts as current, while one
     * stamped 5000 ms ago does not.
     */
    private val Location.isUpToDate: Boolean
        get() = timeProvider.currentTimeMillis - timestamp < locationMinAge.inWholeMilliseconds()
}
