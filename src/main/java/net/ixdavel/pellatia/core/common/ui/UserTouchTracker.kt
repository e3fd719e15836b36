/*
 * Exposes when the user last touched the screen and how long ago that was.
 */
package net.ixdavel.pellatia.core.common.ui

interface UserTouchTracker {
    val timeSinceLastUserTouch: Long
    val lastUserTouchTimestamp: Long
}
