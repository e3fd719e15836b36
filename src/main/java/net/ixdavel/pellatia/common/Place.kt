/*
 * Immutable routable location: id, label and coordinates, with optional type and destination
 * street name that default to null.
 */
package net.ixdavel.pellatia.common

import net.ixdavel.multiplatform.core.Serializable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable

data class Place @JvmOverloads constructor(
    override val id: String,
    override val label: String,
    override val latLng: LatLng,
    val type: String? = null,
    override val destinationStreetName: String? = null
) : Routable, Serializable
