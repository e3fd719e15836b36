/*
 * Contract for ending a session by id, returning either null or a StopSessionError value.
 */
package net.ixdavel.multiplatform.navigation.routing.session

public interface SessionClient {
    public enum class StopSessionError {
        RequestFailed,
    }

    public suspend fun stopSession(sessionId: String): StopSessionError?
}
