/*
 * Lists the values a platform implementation supplies as log metadata: a start timestamp, app and
 * device identifiers, locale, orientation and optional device readings.
 */
package net.ixdavel.mutliplatform

import net.ixdavel.multiplatform.core.units.Timestamp

interface LogMetadataProvider {
    fun getSince(): Timestamp

    val versionCode: String
    val applicationId: String
    val deviceId: String
    val regionCode: String
    val languageCode: String
    val orientation: String
    val batteryCharge: Float?
    val kiloBytesIn: Long?
    val kiloBytesOut: Long?
    val usedMemory: Long?
    val maxMemory: Long?
}
