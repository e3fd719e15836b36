/*
 * A start location type for previews; PreviewLayer draws no map marker for it.
 */
package net.ixdavel.pellatia.feature.androidauto.preview

import net.ixdavel.multiplatform.core.model.LatLng
import java.io.Serializable

data class UserStartLocation(
    override val latLng: LatLng,
    override val label: String,
) : Preview.StartLocation(latLng, label), Serializable
