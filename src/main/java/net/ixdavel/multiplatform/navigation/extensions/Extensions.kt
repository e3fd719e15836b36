/*
 * Builds a Routable labelled with its coordinates rounded to five decimals.
 */
package net.ixdavel.multiplatform.navigation.extensions

import java.util.Locale

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory

/**
 * Locale.US keeps a dot as decimal separator, e.g. 48.1 gives 48.10000.
 */
@Deprecated("Will be removed in 3.0.0")
fun RoutableFactory.createWithFormattedLabel(latLng: LatLng): Routable = create(
    latLng,
    "%.5f, %.5f".format(Locale.US, latLng.latitude, latLng.longitude)
)
