/*
 * Holds the state shared by camera controllers: the lock handler, the navigation view mode flag
 * and the follower mode listeners. Subclasses notify those listeners through
 * notifyFollowerModeChangeListener. Only disabling navigation view mode notifies listeners, with
 * FollowerMode.NONE; enabling just sets the flag.
 */
package net.ixdavel.pellatia.map.infrastructure.camera

import java.util.HashSet
import net.ixdavel.pellatia.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.map.infrastructure.MapView

abstract class BaseCameraController : CameraController {
    override var cameraLockHandler: CameraLockHandler? = null
    /**
     * A HashSet ignores a second add of the same listener, and the order in which listeners are
     * notified is unspecified.
     */
    private val followerModeChangeListeners: MutableSet<FollowerModeChangeListener> = HashSet()
    override var navigationViewModeActive = false
        protected set

    var mapView: MapView? = null

    override fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener) {
        followerModeChangeListeners.add(followerModeChangeListener)
    }

    protected fun notifyFollowerModeChangeListener(followerMode: FollowerMode) {
        for (listener in followerModeChangeListeners) {
            listener.onFollowerModeChanged(followerMode)
        }
    }

    override fun enableNavigationViewMode() {
        navigationViewModeActive = true
    }

    override fun disableNavigationViewMode() {
        navigationViewModeActive = false
        notifyFollowerModeChangeListener(FollowerMode.NONE)
    }
}
