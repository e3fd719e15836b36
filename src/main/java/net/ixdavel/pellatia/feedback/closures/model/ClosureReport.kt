package net.ixdavel.pellatia.feedback.closures.model

import java.io.Serializable
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * A closure the user reported: the closed stretch as its selected points, the map centre when it
 * was reported, the reason, the expected duration in milliseconds and the user's note.
 */
data class ClosureReport(
    val locations: List<LatLng>,
    val mapCenter: LatLng?,
    val reason: Reason,
    val duration: Int,
    val message: String?
) : Serializable
