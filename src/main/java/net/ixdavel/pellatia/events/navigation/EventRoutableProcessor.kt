/*
 * Decides, before navigation to an event starts, whether the user must first pick a role or a
 * parking area, and passes a wrapped routable to onHandled once that choice is made. process picks
 * one of four paths. The role dialog and the full-screen parking-area fragment report back through
 * listeners to onRoleSelected and onParkingAreaSelected, which dismiss their UI and call the same
 * onHandled. While the parking fragment is attached, its areas are drawn on EventParkingAreaLayer
 * and the camera is fitted to them.
 */
package net.ixdavel.pellatia.events.navigation

import android.content.Context
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.ui.DrawerStateHandler
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.android.base.ui.fragment.PellatiaFragment
import net.ixdavel.pellatia.core.utils.dpToPixel
import net.ixdavel.pellatia.events.EventUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.navigation.parking.EventParkingAreaLayer
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectionFragment
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectionFragment
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController
import net.ixdavel.pellatia.navigation.RoutablePreprocessingNavigationStartDelegate

class EventRoutableProcessor(
    private val contextProvider: ContextProvider,
    private val handler: Handler,
    private val cameraController: CameraController,
    private val eventParkingAreaLayer: EventParkingAreaLayer,
    private val roleSelectionFragment: RoleSelectionFragment?
) : RoutablePreprocessingNavigationStartDelegate.Processor {

    companion object {
        /**
         * Wait after the parking fragment resumes before the camera is moved.
         */
        const val DIALOG_DELAY_MS = 300L
        private const val DEFAULT_PADDING_DP = 64
        private const val HORIZONTAL_PADDING = 48

        private val CAMERA_DURATION = Duration.fromSeconds(2)
    }

    /**
     * Holds the most recent parking fragment so onParkingAreaSelected can dismiss it; each new
     * parking selection overwrites it.
     */
    private var parkingAreaSelectionFragment: ParkingAreaSelectionFragment? = null

    /**
     * Re-read on every access. It is null when the current activity context is not a
     * FullscreenFragmentActivity, and the UI calls that go through it then do nothing.
     */
    private val activity: FullscreenFragmentActivity?
        get() = contextProvider.activityContext as? FullscreenFragmentActivity

    override fun canProcess(routable: Routable): Boolean {
        return routable is Event
    }

    override fun process(routable: Routable, onHandled: (Routable) -> Unit) {
        val event = routable as? Event ?: return

        // Order matters. The instant-start test runs first, so an event with one role and no
        // parking areas never opens a dialog. One role with parking areas goes straight to parking
        // selection only when EventUtils reports selectable areas. Otherwise any roles open the
        // role dialog, and an event with no roles is handed on unchanged.
        if (canStartNavigationInstantly(event)) {
            startNavigationWithOneRole(event, onHandled)
        } else if (event.roles.size == 1 && shouldShowParkingAreaSelectionInstantly(event)) {
            showParkingAreaSelectionFragment(
                event,
                event.roles[0], onHandled
            )
        } else if (hasRoles(event)) {
            showRoleSelectionFragment(event, onHandled)
        } else {
            onHandled(event)
        }
    }

    /**
     * && binds tighter than ||, so this is true for a single role with an empty parkingAreas list,
     * or for any ParkingAreaSelectedPoi or RoleSelectedPoi whatever its roles.
     */
    private fun canStartNavigationInstantly(event: Event): Boolean {
        return event.roles.size == 1
                && event.roles.firstOrNull()?.parkingAreas?.isEmpty() == true
                || event is ParkingAreaSelectedPoi || event is RoleSelectedPoi
    }

    private fun startNavigationWithOneRole(event: Event, onHandled: (Routable) -> Unit) {
        // The poi flag chooses the Poi or the Event wrapper, as in the two other places that call
        // onHandled with a selection.
        onHandled(if (event.poi) RoleSelectedPoi(event, event.roles[0]) else RoleSelectedEvent(event, event.roles[0]))
    }

    private fun shouldShowParkingAreaSelectionInstantly(event: Event): Boolean {
        return EventUtils.hasSelectableParkingAreas(event)
                && event.roles.firstOrNull()?.parkingAreas?.isNotEmpty() == true
    }

    private fun hasRoles(event: Event): Boolean {
        return event.roles.isNotEmpty()
    }

    private fun showRoleSelectionFragment(event: Event, onHandled: (Routable) -> Unit) {
        // Needs a non-null roleSelectionFragment. The listener is replaced on each call so that
        // the selection is tied to this event and this onHandled.
        roleSelectionFragment!!.setEvent(event)
        roleSelectionFragment.setOnRoleSelectedListener { _, role: Event.Role -> onRoleSelected(event, role, onHandled) }
        (activity as? AppCompatActivity)?.supportFragmentManager?.let {
            roleSelectionFragment.show(
                it,
                "dialog"
            )
        }

    }

    private fun showParkingAreaSelectionFragment(
        event: Event,
        role: Event.Role,
        onHandled: (Routable) -> Unit
    ) {
        // A fresh fragment is built on each call. Its attach and detach listeners tie the parking
        // areas on the map layer to the fragment's lifetime.
        val fragment = ParkingAreaSelectionFragment()
        fragment.setEventProperties(event, role)
        fragment.setOnParkingAreaSelectedListener { _, _, parkingArea -> onParkingAreaSelected(event, role, parkingArea, onHandled) }
        fragment.addAttachListener { eventParkingAreaLayer.setParkingAreas(event, role) }
        fragment.addDetachListener { eventParkingAreaLayer.clearAll() }
        fragment.addOnResumeListener {
            // The camera move waits DIALOG_DELAY_MS and looks up the activity again when it runs,
            // skipping the move if none is available.
            handler.postDelayed({
                val fragmentActivity: FullscreenFragmentActivity = activity
                    ?: return@postDelayed

                val context: Context = fragmentActivity
                moveCameraToParkingAreas(
                    context,
                    role,
                    fragment
                )
            }, DIALOG_DELAY_MS)
        }
        activity?.attachFullscreenFragment(fragment)
        (activity as? DrawerStateHandler)?.closeDrawer()
        parkingAreaSelectionFragment = fragment
    }

    private fun moveCameraToParkingAreas(
        context: Context,
        role: Event.Role,
        fragment: PellatiaFragment
    ) {
        val coordinates = role.parkingAreas.map { parkingArea -> parkingArea.latLng }

        // The second value is a fixed 80 dp and the first and third are 48 dp. The fourth adds the
        // fragment's peekHeight to 48 dp, so that space is reserved when the box is fitted.
        val padding = CameraUpdate.Padding(
            dpToPixel(context, HORIZONTAL_PADDING.toFloat()),
            dpToPixel(context, 80f),
            dpToPixel(context, HORIZONTAL_PADDING.toFloat()),
            dpToPixel(context, HORIZONTAL_PADDING.toFloat()) + fragment.peekHeight
        )
        // Fits every parking-area coordinate of the role, resets the bearing to 0 and animates
        // over two seconds.
        cameraController.animateCamera(
            cameraController.getCameraUpdateBuilderForBoundingBox(coordinates, padding)
                .setBearing(0.0)
                .setDuration(CAMERA_DURATION)
                .build()
        )
    }

    private fun onRoleSelected(
        event: Event,
        role: Event.Role,
        onHandled: (Routable) -> Unit
    ) {
        // The role dialog is dismissed before either next step, so it does not stay open behind
        // the parking fragment or after the hand-off.
        closeRoleSelection()
        // Here the chosen role, not the whole event, is checked for selectable parking areas.
        if (EventUtils.hasSelectableParkingAreas(role)) {
            showParkingAreaSelectionFragment(event, role, onHandled)
        } else {
            onHandled(if (event.poi) RoleSelectedPoi(event, role) else RoleSelectedEvent(event, role))
        }
    }

    private fun closeRoleSelection() {
        roleSelectionFragment?.dismiss()
    }

    private fun onParkingAreaSelected(
        event: Event,
        role: Event.Role,
        parkingArea: Event.ParkingArea,
        onHandled: (Routable) -> Unit
    ) {
        parkingAreaSelectionFragment?.dismiss()
        onHandled(if (event.poi) ParkingAreaSelectedPoi(event, role, parkingArea) else ParkingAreaSelectedEvent(event, role, parkingArea))
    }
}
