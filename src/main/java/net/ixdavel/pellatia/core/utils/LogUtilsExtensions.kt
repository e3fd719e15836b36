@file:JvmName("LogUtilsKt")

package net.ixdavel.pellatia.core.utils

import net.ixdavel.multiplatform.core.logging.GMLog

fun Any.gmLogDebug(factory: () -> String) {
    // The tag is the runtime class's simple name, which is null for anonymous objects.
    GMLog.d(this::class.simpleName, factory)
}

/**
 * As [Any.gmLogDebug] with the tag's object given first: gmLogDebug(this) { "message" }.
 */
@JvmName("gmLogDebugFor")
fun gmLogDebug(any: Any, factory: () -> String) = any.gmLogDebug(factory)
