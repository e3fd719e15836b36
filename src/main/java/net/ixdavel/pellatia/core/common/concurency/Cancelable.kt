/*
 * Declares a deprecated single-method contract for stopping ongoing work.
 */
package net.ixdavel.pellatia.core.common.concurency

@Deprecated("Will be removed in the future")
interface Cancelable {
    fun cancel()
}
