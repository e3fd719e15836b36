package net.ixdavel.pellatia.feedback.closures.communication

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A GeoJSON geometry as the closure service receives it: its type next to its coordinates.
 */
abstract class Geometry : Serializable {
    @SerializedName("type")
    var type: String? = null
}
