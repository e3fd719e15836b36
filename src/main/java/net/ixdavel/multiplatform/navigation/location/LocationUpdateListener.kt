package net.ixdavel.multiplatform.navigation.location

import net.ixdavel.multiplatform.core.location.LocationProvider

/**
 * Hears each location that a [LocationRepository] takes in.
 */
fun interface LocationUpdateListener : LocationProvider.LocationUpdateListener
