package net.ixdavel.multiplatform.navigation.routing.session

public interface SessionRepository {

    /**
     * Nullable, so callers must handle the state where no session id is held.
     */
    public val sessionId: String?

    /**
     * Starts a session, optionally with an existing sessionId.
     */
    public fun startSession(sessionId: String?=null): String

    public fun stopSession()
}
