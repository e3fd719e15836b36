/*
 * Carries a start point's coordinates and label as a serializable preview start location.
 */
package net.ixdavel.pellatia.feature.navigation.preview

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng

data class UserStartLocation(override val latLng: LatLng, override val label: String) :
    Preview.StartLocation(latLng, label), Serializable
