/*
 * Holds the SDK version string as a module-internal constant.
 */
package net.ixdavel.multiplatform

internal object BuildKonfig {

    val SDK_VERSION = "2.1.16"
}
