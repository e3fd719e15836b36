/*
 * Summarizes a trip by duration and transfer count, alongside the legs it consists of.
 */
package net.ixdavel.multiplatform.preview.data.model

import net.ixdavel.multiplatform.core.units.Duration

data class TransitItinerary(
    val duration: Duration,
    val transferCount: Int,
    val legs: List<PublicTransportLeg>
)
