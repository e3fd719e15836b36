/*
 * Decides whether the lane-assist panel at the bottom of the navigation screen should be shown,
 * and switches it on or off. Navigation state callbacks, follower mode changes and location
 * updates all post a recompute to the given Handler, so the decision runs on that handler's
 * thread. Each recompute derives a State from the SDK's navigation state, the camera mode and the
 * screen shape. setState forwards only real changes to LaneAssistViewHandler, as enable or disable
 * calls.
 */
package net.ixdavel.pellatia.navigation.info.bottom

import android.app.Activity
import android.os.Handler
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.navigation.info.BottomSheetLaneAssistHandler
import net.ixdavel.pellatia.navigation.lane.LaneAssistViewHandler

class BottomInfoHandler(
    private val contextProvider: ContextProvider,
    private val handler: Handler,
    private val cameraController: CameraHandler,
    private val laneAssistViewHandler: LaneAssistViewHandler,
    private val navigationSdk: NavigationSdk
) : FollowerModeChangeListener, LocationProvider.LocationUpdateListener {
    enum class State {
        LANE_ASSIST, NONE
    }

    interface BottomInfoView {
        fun enable()
        fun disable()
    }

    private var state = State.NONE

    private fun setState(state: State) {
        // Repeated results are dropped, so enable or disable runs once per transition; since state
        // starts at NONE, an early NONE result never calls disable.
        if (this.state == state) return
        this.state = state
        updateBottomView()
    }

    private fun updateBottomView() {
        when (state) {
            State.LANE_ASSIST -> laneAssistViewHandler.enable()
            else -> laneAssistViewHandler.disable()
        }
    }

    init {
        // These are registered in the constructor, before init(activity), and each callback is
        // posted rather than run inline.
        navigationSdk.addOnNavigationStateInitializedListener { handler.post { updateViewState() } }
        navigationSdk.addOnNavigationStateUpdatedListener { handler.post { updateViewState() } }
    }

    fun init(activity: Activity) {
        // The lane view handler binds its views first, so the immediate recompute below can enable
        // it.
        laneAssistViewHandler.init(activity)
        updateViewState()
    }

    override fun onFollowerModeChanged(followerMode: FollowerMode?) {
        handler.post { updateViewState() }
    }

    override fun onLocationUpdated(location: Location) {
        handler.post { updateViewState() }
    }

    private fun updateViewState() {
        setState(stateToDisplay)
    }

    private val stateToDisplay: State
        get() {
            val navigationState = navigationSdk.navigationState ?: return State.NONE
            // Both must hold: the camera must be in navigation view mode and the route state must
            // be initialized; a missing navigation state counts as not navigating.
            val isNavigating = cameraController.navigationViewModeActive && navigationState.initialized
            if (!isNavigating) {
                return State.NONE
            }

            val laneAssistSupported = supportsLaneAssist()

            if (laneAssistSupported && BottomSheetLaneAssistHandler.canDisplayLaneAssist(navigationState)) {
                return State.LANE_ASSIST
            }

            return State.NONE
        }

    /**
     * Lane assist is offered only on tablets or in landscape, so a phone in portrait always yields
     * NONE.
     */
    private fun supportsLaneAssist(): Boolean {
        return WindowUtils.isTablet(contextProvider.applicationContext)
                || WindowUtils.isLandscape(contextProvider.applicationContext)
    }

    companion object {
        val MIN_DISTANCE: Length = Length.Companion.fromMeters(100.0)
    }
}
