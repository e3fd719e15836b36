/*
 * Marks a leg endpoint as a coordinate with an optional, nullable label.
 */
package net.ixdavel.multiplatform.preview.data.model

import net.ixdavel.multiplatform.core.model.LatLng

data class PublicTransportPlace(
    val label: String? = null,
    val latLng: LatLng
)
