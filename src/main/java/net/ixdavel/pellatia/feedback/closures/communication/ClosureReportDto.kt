/*
 * Holds a closure report in its serialized form; the SerializedName annotations fix the Gson JSON
 * keys regardless of property names.
 */
package net.ixdavel.pellatia.feedback.closures.communication

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClosureReportDto(
    @SerializedName("id") val id: String,
    @SerializedName("timeStamp") val timeStamp: String,
    @SerializedName("message") val message: String,
    @SerializedName("line") val line: LineString,
    @SerializedName("instanceId") val instanceId: String,
    @SerializedName("reason") val reason: Long,
    @SerializedName("duration") val duration: Int
) : Serializable
