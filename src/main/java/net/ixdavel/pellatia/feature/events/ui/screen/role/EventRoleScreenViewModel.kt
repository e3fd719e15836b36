/*
 * Drives the role selection screen. initialize stores the navigation target and publishes a data
 * state. Interactions either change the selected role or navigate, and animateToParkingAreaMarkers
 * redraws the parking area markers and moves the camera. Every path that reads the event goes
 * through the lateinit target, so initialize must run first or those calls throw. Selecting a role
 * sets the animation flag, animateToParkingAreaMarkers clears it, and dispose clears the map layer
 * and goes back to loading.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import javax.inject.Inject

import kotlinx.coroutines.flow.update

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.domain.usecase.ProcessEventRoleSelectionUseCase
import net.ixdavel.pellatia.feature.events.ui.map.layer.EventParkingAreaLayer
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

class EventRoleScreenViewModel @Inject constructor(
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val eventParkingAreaLayer: EventParkingAreaLayer,
    private val cameraHandler: CameraHandler,
    private val processEventRoleSelectionUseCase: ProcessEventRoleSelectionUseCase,
) : PellatiaViewModel<EventNavigationTarget.RoleSelection, EventRoleScreenInteraction, EventRoleScreenState>(
    defaultState = EventRoleScreenState.Loading,
) {

    /**
     * Set only in initialize and read by the selection, confirmation, marker and camera steps.
     */
    private lateinit var navigationTarget: EventNavigationTarget.RoleSelection

    override fun initialize(navigationTarget: EventNavigationTarget.RoleSelection) {
        this.navigationTarget = navigationTarget
        _state.update {
            EventRoleScreenStateFactory.createEventRoleScreenState(
                event = navigationTarget.event,
                animateToParkingAreaMarkers = true,
                selectedRoleId = null,
            )
        }
    }

    override fun dispose() {
        eventParkingAreaLayer.clearAll()
        // Resetting to loading means a reused instance shows loading until initialize runs again.
        _state.update { defaultState }
    }

    override fun onInteraction(interaction: EventRoleScreenInteraction) {
        when (interaction) {
            is EventRoleScreenInteraction.DismissBottomSheet -> onBottomSheetDismissed()
            is EventRoleScreenInteraction.BackButtonClicked -> onBackButtonClicked()
            is EventRoleScreenInteraction.ConfirmButtonClicked -> onConfirmButtonClicked()
            is EventRoleScreenInteraction.RoleSelected -> onRoleSelected(interaction.roleId)
        }
    }

    fun animateToParkingAreaMarkers(cameraPadding: CameraUpdate.Padding) {
        // Does nothing while loading, since there is no selection or event state to act on yet.
        val currentState = _state.value as? EventRoleScreenState.Data ?: return

        updateParkingAreaMapMarkers(currentState.selectedRoleId)
        animateCameraToParkingAreas(cameraPadding)

        // Rebuilding with the flag off marks the animation as done, so the flag stays false until
        // the next role selection sets it back to true.
        _state.update {
            EventRoleScreenStateFactory.createEventRoleScreenState(
                event = navigationTarget.event,
                selectedRoleId = currentState.selectedRoleId,
                animateToParkingAreaMarkers = false,
            )
        }
    }

    private fun onBottomSheetDismissed() {
        navigator.replaceAll(
            EventNavigationTarget.None,
        )
    }

    private fun onBackButtonClicked() {
        navigator.back()
    }

    private fun onConfirmButtonClicked() {
        val currentState = _state.value as? EventRoleScreenState.Data ?: return

        // Confirming without a chosen role is ignored.
        val selectedRoleId = currentState.selectedRoleId ?: return

        val result = processEventRoleSelectionUseCase
            .processRoleSelection(
                event = navigationTarget.event,
                roleId = selectedRoleId,
            )

        // A non-null result is only logged, with no state change or navigation here.
        if (result != null) {
            GMLog.e { "Error processing role selection: $result" }
        }
    }

    private fun onRoleSelected(roleId: String) {
        _state.update {
            EventRoleScreenStateFactory.createEventRoleScreenState(
                event = navigationTarget.event,
                animateToParkingAreaMarkers = true,
                selectedRoleId = roleId,
            )
        }
    }

    private fun updateParkingAreaMapMarkers(selectedRoleId: String?) {
        val event = navigationTarget.event
        val selectedRole = selectedRoleId?.let { id -> event.roles.find { it.id == id } }
        // Areas from all roles are drawn, not only the chosen one's, so a shared area appears once
        // for each role that lists it.
        val allParkingAreas = event.roles.flatMap { it.parkingAreas }
        // An unknown or null id leaves selectedRole null, so every area is drawn and none is
        // marked selected.
        val selectedParkingAreaIds = selectedRole?.parkingAreas?.map { it.id } ?: emptyList()

        eventParkingAreaLayer.updateParkingAreas(
            parkingAreas = allParkingAreas,
            selectedIds = selectedParkingAreaIds,
        )
    }

    private fun animateCameraToParkingAreas(padding: CameraUpdate.Padding) {
        val positions = navigationTarget.event.roles
            .flatMap { role -> role.parkingAreas }
            .map { parkingArea -> parkingArea.latLng }

        // The box spans every role's parking areas whatever is selected, and bearing 0.0 faces
        // north. build() must return non-null here or the assertion throws.
        val cameraUpdate = cameraHandler.getCameraUpdateBuilderForBoundingBox(positions, padding)
            .setBearing(0.0)
            .setCameraPadding(padding)
            .setDuration(Duration.fromSeconds(CAMERA_DURATION_SEC))
            .build()!!

        cameraHandler.animateCamera(cameraUpdate)
    }

    private companion object {
        @Deprecated("Replace camera update durations with designated callback")
        const val CAMERA_DURATION_SEC: Long = 2L
    }
}
