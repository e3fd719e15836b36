/*
 * Sealed capability set; FailureReporting holds a callback taking event name, cause and
 * properties.
 */
package net.ixdavel.multiplatform.network

sealed interface NetworkClientCapability {
    class FailureReporting(internal val onFailure: (String, Throwable?, Map<String, Any>) -> Unit) : NetworkClientCapability
}
