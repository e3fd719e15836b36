package net.ixdavel.multiplatform.navigation.location

import net.ixdavel.multiplatform.core.location.Location

/**
 * Publishes each location smoothed by [filter]; [rawLocation] keeps the unfiltered one.
 */
class FilteringLocationRepository(
    private val filter: LocationFilter,
) : PassthroughLocationRepository() {

    override fun refine(location: Location): Location = filter.filter(location)

    fun interface LocationFilter {
        fun filter(location: Location): Location
    }
}
