/*
 * Intercepts navigation starts to Events and decides whether the user must first pick a role and
 * then a parking area before the destination is handed on. process chooses one branch per Event.
 * Resolved selections pass straight through and single-role cases are wrapped at once. Otherwise a
 * role dialog or a fullscreen parking-area fragment is shown, and its listener later wraps the
 * Event with the choices and calls onHandled. The parking fragment's lifecycle drives both the map
 * layer showing the areas and a delayed camera move onto them.
 */
package net.ixdavel.pellatia.feature.events.navigation

import android.content.Context
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.ui.DrawerStateHandler
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.common.ui.fragment.PellatiaFragment
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.utils.dpToPixel
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Event.ParkingArea
import net.ixdavel.pellatia.events.model.Event.Role
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.EventUtils
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer
import net.ixdavel.pellatia.feature.events.navigation.parking.OnParkingAreaSelectedListener
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectionFragment
import net.ixdavel.pellatia.feature.events.navigation.roles.OnRoleSelectedListener
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectionFragment
import net.ixdavel.pellatia.feature.navigation.RoutablePreprocessingNavigationStartDelegate

class EventRoutableProcessor(
        private val contextProvider: ContextProvider,
        private val handler: Handler,
        private val cameraHandler: CameraHandler,
        private val eventParkingSelectionLayer: EventParkingSelectionLayer
    ) : RoutablePreprocessingNavigationStartDelegate.Processor {
    
        /**
         * This is re-read on every access, so delayed callbacks see whichever activity is current
         * at that time. It is null when the context is not a FullscreenFragmentActivity.
         */
        private val activity: FullscreenFragmentActivity?
            get() = contextProvider.activityContext as? FullscreenFragmentActivity
    
        /**
         * Kept only so the selection callbacks can dismiss the dialog they came from. Each new
         * show replaces the reference, and it is never reset to null.
         */
        private var roleSelectionFragment: RoleSelectionFragment? = null
        private var parkingAreaSelectionFragment: ParkingAreaSelectionFragment? = null
    
        override fun canProcess(routable: Routable) = routable is Event
    
        /**
         * onHandled is called either immediately or later, from a fragment listener, once the user
         * has chosen.
         */
        override fun process(routable: Routable, onHandled: (Routable) -> Unit) {
            if (routable !is Event) {
                return
            }
    
            when {
                isPreselectedEvent(routable) -> {
                    onHandled(routable)
                }
                canStartNavigationInstantly(routable) -> {
                    startNavigationWithOneRole(routable, onHandled)
                }
                routable.roles.size == 1 && shouldShowParkingAreaSelectionInstantly(routable) -> {
                    showParkingAreaSelectionFragment(routable, routable.roles[0], onHandled)
                }
                hasRoles(routable) -> {
                    showRoleSelectionFragment(routable, onHandled)
                }
                else -> {
                    onHandled(routable)
                }
            }
        }
    
        private fun isPreselectedEvent(routable: Event)
                = routable is ParkingAreaSelectedEvent || routable is ParkingAreaSelectedPoi
    
        /**
         * Because && binds tighter than ||, this reads as (exactly one role with an empty
         * parking-area list) or a ParkingAreaSelectedPoi or a RoleSelectedPoi.
         */
        private fun canStartNavigationInstantly(routable: Event) =
            routable.roles.size == 1 && routable.roles.firstOrNull()?.parkingAreas?.isEmpty() == true
                || routable is ParkingAreaSelectedPoi
                || routable is RoleSelectedPoi
    
        private fun startNavigationWithOneRole(
            routable: Event,
            onHandled: (Routable) -> Unit
        ) {
            // The poi flag decides which wrapper is created, and the wrapper type decides which
            // key EventRoutingParamProvider reads the role id from.
            val roleSelectedEvent = if (routable.poi) {
                RoleSelectedPoi(routable, routable.roles[0])
            } else {
                RoleSelectedEvent(routable, routable.roles[0])
            }
            onHandled(roleSelectedEvent)
        }
    
        /**
         * process calls this only when there is exactly one role, so the first role is the only
         * one.
         */
        private fun shouldShowParkingAreaSelectionInstantly(event: Event)
                = EventUtils.hasSelectableParkingAreas(event) && event.roles.firstOrNull()?.parkingAreas?.isNotEmpty() == true
    
        private fun hasRoles(event: Event) = event.roles.isNotEmpty()
    
        private fun showRoleSelectionFragment(routable: Event, onHandled: (Routable) -> Unit) {
            // The listener routes the user's choice back into onRoleSelected together with the
            // original onHandled.
            val fragment = RoleSelectionFragment.start(routable, object : OnRoleSelectedListener {
                
                override fun onRoleSelected(event: Event, role: Role) {
                    this@EventRoutableProcessor.onRoleSelected(event, role, onHandled)
                }
            })
    
            (activity as? AppCompatActivity)?.let {
                with(it.supportFragmentManager) {
                    fragment.show(this, "dialog")
                }
            }
    
            roleSelectionFragment = fragment
        }
    
        private fun showParkingAreaSelectionFragment(
            event: Event,
            role: Role,
            onHandled: (Routable) -> Unit
        ) {
            val fragment = ParkingAreaSelectionFragment.start(event, role, object : OnParkingAreaSelectedListener {
                
                override fun onParkingAreaSelected(
                    event: Event,
                    role: Role,
                    parkingArea: ParkingArea
                ) {
                    this@EventRoutableProcessor.onParkingAreaSelected(event, role, parkingArea, onHandled)
                }
            })
            
            // The parking layer is filled while the fragment is attached and cleared when it
            // detaches, so the map markers last as long as the selection screen.
            fragment.addAttachListener {
                eventParkingSelectionLayer.setParkingAreas(event, role)
            }
            fragment.addDetachListener {
                eventParkingSelectionLayer.clearAll()
            }
            // After each resume the camera move is posted with a DIALOG_DELAY_MS delay. The
            // activity is looked up again when the move runs, and the move is skipped if no
            // matching activity exists by then.
            fragment.addOnResumeListener {
                handler.postDelayed({
                    activity?.let {
                        moveCameraToParkingAreas(it, role, fragment)
                    }
                },
                    DIALOG_DELAY_MS
                )
            }
    
            // Both steps are skipped when the activity lookup yields null; the drawer closes only
            // if the activity implements DrawerStateHandler.
            activity?.attachFullscreenFragment(fragment)
            (activity as? DrawerStateHandler)?.closeDrawer()
            parkingAreaSelectionFragment = fragment
        }
    
        /**
         * Frames every parking-area position of the role, with dp margins converted to pixels. The
         * margins are 80 dp at the top, 48 dp left and right, and 48 dp plus the fragment's
         * peekHeight at the bottom. The bearing is reset to 0 and the animation lasts
         * CAMERA_DURATION.
         */
        private fun moveCameraToParkingAreas(context: Context, role: Role, fragment: PellatiaFragment) {
            val latLngs = role.parkingAreas.map { it.latLng }
            
            val topPadding = context.dpToPixel(80f)
            val sidePadding = context.dpToPixel(HORIZONTAL_PADDING.toFloat())
            // Keep the parking areas clear of the fragment's peeking bottom sheet
            val bottomPadding = context.dpToPixel(HORIZONTAL_PADDING.toFloat()) + fragment.peekHeight
    
            val cameraUpdate = cameraHandler.getCameraUpdateBuilderForBoundingBox(
                latLngs,
                CameraUpdate.Padding(
                    sidePadding,
                    topPadding,
                    sidePadding,
                    bottomPadding
                )
            )
                .setBearing(0.0)
                .setDuration(CAMERA_DURATION)
                .build()
    
            cameraHandler.animateCamera(cameraUpdate!!)
        }
    
        /**
         * The role dialog is dismissed before either outcome, so it does not stay open behind the
         * parking screen or after onHandled.
         */
        private fun onRoleSelected(
            event: Event,
            role: Role,
            onHandled: (Routable) -> Unit
        ) {
            closeRoleSelection()
            // Unlike the instant path in process, this checks the chosen role itself for
            // selectable parking areas. A role without them is wrapped directly, as in
            // startNavigationWithOneRole.
            if (EventUtils.hasSelectableParkingAreas(role)) {
                showParkingAreaSelectionFragment(event, role, onHandled)
            } else {
                val roleSelectedEvent = if (event.poi) {
                    RoleSelectedPoi(event, role)
                } else {
                    RoleSelectedEvent(event, role)
                }
                onHandled(roleSelectedEvent)
            }
        }
    
        private fun closeRoleSelection() {
            roleSelectionFragment?.dismiss()
        }
    
        /**
         * Final step of the selection flow: dismisses the parking fragment and hands on a wrapper
         * carrying the event, role and parking area.
         */
        private fun onParkingAreaSelected(
            event: Event,
            role: Role,
            parkingArea: ParkingArea,
            onHandled: (Routable) -> Unit
        ) {
            parkingAreaSelectionFragment?.dismiss()
            val parkingAreaEvent = if (event.poi) {
                ParkingAreaSelectedPoi(event, role, parkingArea)
            } else {
                ParkingAreaSelectedEvent(event, role, parkingArea)
            }
            onHandled(parkingAreaEvent)
        }
        
        companion object {
        
            private val CAMERA_DURATION = Duration.fromSeconds(2)
            private const val DEFAULT_PADDING_DP = 64
            private const val HORIZONTAL_PADDING = 48
            /**
             * Delay in milliseconds between the parking fragment resuming and its camera move.
             */
            const val DIALOG_DELAY_MS = 300L
        }
    }
