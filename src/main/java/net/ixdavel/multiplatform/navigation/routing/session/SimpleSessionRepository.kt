/*
 * Holds the id of the current session, taking the caller's id or generating one, and stops a
 * replaced or ended session by calling the session client in a coroutine on the given scope.
 */
package net.ixdavel.multiplatform.navigation.routing.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog

class SimpleSessionRepository(
    private val sessionIdGenerator: SessionIdGenerator,
    private val sessionClient: SessionClient,
    private val coroutineScope: CoroutineScope
) : SessionRepository {
    private companion object {
        const val TAG = "SimpleSessionRepository"
    }

    override var sessionId: String? = null
        private set

    override fun startSession(sessionId: String?): String {
        val activeSessionId = this.sessionId
        // Passing null while a session is active also stops it, because null never equals an
        // active id; for example, with "a" active, startSession(null) stops "a" and then generates
        // a fresh id.
        if (activeSessionId != null && activeSessionId != sessionId) {
            stopSession()
        }

        val newSessionId = sessionId ?: sessionIdGenerator.generate()

        if (newSessionId == this.sessionId) {
            GMLog.d("Session [$newSessionId] already active")
        } else {
            GMLog.d("Starting session [$newSessionId]")
        }
        this.sessionId = newSessionId
        return newSessionId
    }

    override fun stopSession() {
        val sessionToStop = sessionId
        if (sessionToStop == null) {
            GMLog.d(TAG) { "No session in progress that could be stopped" }
            return
        }

        // sessionId is cleared only when the launched coroutine runs, not before stopSession
        // returns, and only if it still holds the captured id. The id to stop is captured first.
        coroutineScope.launch {
            GMLog.d(TAG) { "Stopping session [$sessionToStop]" }
            // startSession can store the new id before this coroutine runs: with "a" active,
            // startSession("b") sets "b" first, so this check finds "b" and leaves it in place.
            if (sessionId == sessionToStop) {
                sessionId = null
            }
            // A non-null result from the client counts as a failure and is only logged; sessionId
            // has already been cleared either way.
            sessionClient.stopSession(sessionToStop)?.let {
                GMLog.e(TAG) { "Failed to stop session: $it" }
            }
            GMLog.d(TAG) { "Session deleted" }
        }
    }
}
