/*
 * Serializable crash record; the timestamp defaults to construction time, and the message stays
 * null unless a caller supplies one.
 */
package net.ixdavel.pellatia.reporting.crash

import java.io.Serializable
import net.ixdavel.multiplatform.core.units.Timestamp

data class CrashReport(
    val name: String,
    val stacktrace: String,
    val versionName: String,
    val versionCode: Int,
    val message: String? = null,
    val timestamp: Timestamp = Timestamp.now()
) : Serializable
