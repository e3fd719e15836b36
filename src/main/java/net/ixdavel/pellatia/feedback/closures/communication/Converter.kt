/*
 * Turns a ClosureReport into a ClosureReportDto. It adds a fresh random UUID as the id and the
 * current time as the timestamp, and turns a null or empty message into an empty string. Each
 * LatLng becomes a two-element list inside a LineString. The caller supplies the instance id, and
 * the reason enum is stored as its numeric value.
 */
package net.ixdavel.pellatia.feedback.closures.communication

import java.util.UUID
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport

object Converter {

    /**
     * JvmStatic lets Java callers write Converter.convert without going through INSTANCE.
     */
    @JvmStatic
    fun convert(closureReport: ClosureReport, instanceId: String): ClosureReportDto =
        ClosureReportDto(
            UUID.randomUUID().toString(),
            getTimeStamp(System.currentTimeMillis()),
            getClosureReportMessage(closureReport.message),
            convertLocations(closureReport.locations),
            instanceId,
            closureReport.reason.value,
            closureReport.duration
        )

    /**
     * Both null and empty input give the empty string, so the DTO's non-null message field is
     * always set.
     */
    private fun getClosureReportMessage(closureMessage: String?): String {
        if (StringUtils.isNullOrEmpty(closureMessage)) {
            return ""
        }
        return closureMessage ?: ""
    }

    private fun convertLocations(closureLocations: List<LatLng>): LineString {
        val lineString = mutableListOf<List<Double>>()
        closureLocations.forEach { latLng ->
            val (lat, lng) = latLng
            // Each point keeps the order of LatLng's components; a list of three positions yields
            // three inner lists.
            lineString.add(listOf(lat, lng))
        }
        return LineString(lineString)
    }

    /**
     * Convert closure timestamp into format yyyy-MM-dd'T'HH:mm:ss.SSSX,
     * falling back to the raw milliseconds if formatting fails.
     */
    private fun getTimeStamp(timeStamp: Long): String {
        try {
            return LegacyFormatUtils.convertTo(timeStamp, "yyyy-MM-dd'T'HH:mm:ss.SSSX")
        } catch (e: Exception) {
            return "" + timeStamp
        }
    }
}
