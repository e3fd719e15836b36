/*
 * Base exception for the courier code, whose message falls back to the class's simple name when
 * the message is null or empty.
 */
package net.ixdavel.pellatia.courier.exception

/** Base exception class. */
open class CourierException : Exception {
    constructor(
        message: String,
        exception: Exception
    ) : super(message, exception)

    constructor(message: String?) : super(message)
    constructor(exception: Exception?) : super(exception)
    override val message: String
        get() {
            val m = super.message
            return if (m != null && m.length > 0) super.message!! else javaClass.simpleName
        }

    companion object {
        private const val serialVersionUID = 1L
    }
}
