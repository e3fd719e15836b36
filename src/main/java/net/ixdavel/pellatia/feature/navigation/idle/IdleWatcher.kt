/*
 * Contract for idle detection: a readable idle flag, plus listeners that are told the idle
 * duration.
 */
package net.ixdavel.pellatia.feature.navigation.idle

import net.ixdavel.multiplatform.core.units.Duration

interface IdleWatcher {
    fun addIdleListener(idleListener: IdleListener)
    val idle: Boolean
    fun removeIdleListener(idleListener: IdleListener)

    interface IdleListener {
        fun onIdle(since: Duration)
    }
}
