/*
 * Declares a logging contract with a level check and one method per severity, each taking an
 * optional tag.
 */
package net.ixdavel.multiplatform.core.logging

interface Logger {

    fun canLog(level: String): Boolean

    fun d(tag: String? = null, msg: String)
    fun v(tag: String? = null, msg: String)
    fun i(tag: String? = null, msg: String)
    fun w(tag: String? = null, msg: String)
    fun e(tag: String? = null, msg: String)
    fun e(tag: String? = null, throwable: Throwable)
}
