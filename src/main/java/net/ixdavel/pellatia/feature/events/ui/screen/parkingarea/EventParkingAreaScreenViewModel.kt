/*
 * Drives the parking area selection screen. initialize stores the navigation target, draws all of
 * its role's parking areas on the map layer and publishes a state with animateToParkingAreaMarkers
 * set to true. A later animateToParkingAreaMarkers call redraws the markers with the current
 * selection highlighted, fits the camera to every area and publishes the state again with the flag
 * off. Picking an area turns the flag back on. Confirm hands the selection to the use case,
 * dismissing resets the navigation stack, and dispose clears the layer and the state.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import javax.inject.Inject
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.feature.events.domain.usecase.ProcessEventParkingAreaSelectionUseCase
import net.ixdavel.pellatia.feature.events.ui.map.layer.EventParkingAreaLayer
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

class EventParkingAreaScreenViewModel @Inject constructor(
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val cameraHandler: CameraHandler,
    private val eventParkingAreaLayer: EventParkingAreaLayer,
    private val processEventParkingAreaSelectionUseCase: ProcessEventParkingAreaSelectionUseCase
) : PellatiaViewModel<EventNavigationTarget.ParkingAreaSelection, EventParkingAreaScreenInteraction, EventParkingAreaScreenState>(EventParkingAreaScreenState.Loading) {

    private companion object {
        @Deprecated("Replace with a camera update control object")
        const val CAMERA_DURATION_SEC = 2L
    }

    /**
     * Set by initialize. Reading it earlier throws UninitializedPropertyAccessException, so the
     * marker, selection and confirm paths rely on initialize having run first.
     */
    private lateinit var navigationTarget: EventNavigationTarget.ParkingAreaSelection

    override fun initialize(navigationTarget: EventNavigationTarget.ParkingAreaSelection) {
        this.navigationTarget = navigationTarget

        // Every area is drawn with an empty highlight list because nothing is selected yet.
        eventParkingAreaLayer.updateParkingAreas(navigationTarget.role.parkingAreas, emptyList())
        _state.update {
            EventParkingAreaScreenStateFactory.createEventParkingAreaScreenState(
                role = navigationTarget.role,
                selectedParkingAreaId = null,
                animateToParkingAreaMarkers = true
            )
        }
    }

    /**
     * Removes the markers from the layer and puts state back to defaultState. navigationTarget
     * keeps its old value until the next initialize.
     */
    override fun dispose() {
        eventParkingAreaLayer.clearAll()
        _state.update { defaultState }
    }

    override fun onInteraction(interaction: EventParkingAreaScreenInteraction) {
        when (interaction) {
            is EventParkingAreaScreenInteraction.DismissBottomSheet -> onBottomSheetDismissed()
            is EventParkingAreaScreenInteraction.BackButtonClicked -> onBackButtonClicked()
            is EventParkingAreaScreenInteraction.ConfirmButtonClicked -> onConfirmButtonClicked()
            is EventParkingAreaScreenInteraction.ParkingAreaSelected -> onParkingAreaSelected(interaction.parkingAreaId)
        }
    }

    /**
     * Does nothing unless state is Data. The markers are refreshed before the camera moves, so the
     * highlight matches data.selectedParkingAreaId.
     */
    fun animateToParkingAreaMarkers(cameraPadding: CameraUpdate.Padding) {
        val data = _state.value as? EventParkingAreaScreenState.Data ?: return
        updateParkingAreaMapMarkers(data.selectedParkingAreaId)
        animateCameraToParkingAreas(cameraPadding)
        // Keeps the same selection but turns the flag off, so the state no longer requests the
        // animation.
        _state.update {
            EventParkingAreaScreenStateFactory.createEventParkingAreaScreenState(
                role = navigationTarget.role,
                selectedParkingAreaId = data.selectedParkingAreaId,
                animateToParkingAreaMarkers = false
            )
        }
    }

    private fun onBottomSheetDismissed() {
        // Unlike back, this replaces the whole stack with None instead of popping one screen.
        navigator.replaceAll(EventNavigationTarget.None)
    }

    private fun onBackButtonClicked() {
        navigator.back()
    }

    private fun onConfirmButtonClicked() {
        // Both guards return silently, so confirm does nothing while the state is not Data or when
        // no area is selected.
        val data = _state.value as? EventParkingAreaScreenState.Data ?: return
        val parkingAreaId = data.selectedParkingAreaId ?: return

        // A non-null result is treated as an error and only logged. State and navigation are left
        // unchanged either way.
        processEventParkingAreaSelectionUseCase.provideParkingAreaSelection(
            event = navigationTarget.event,
            role = navigationTarget.role,
            parkingAreaId = parkingAreaId
        )?.let { error ->
            GMLog.e { "Error processing parking area selection: $error" }
        }
    }

    /**
     * The id is stored as given, without a check against the role's areas. Setting the flag to
     * true makes the next animateToParkingAreaMarkers call redraw the highlight.
     */
    private fun onParkingAreaSelected(roleId: String) {
        _state.update {
            EventParkingAreaScreenStateFactory.createEventParkingAreaScreenState(
                role = navigationTarget.role,
                selectedParkingAreaId = roleId,
                animateToParkingAreaMarkers = true
            )
        }
    }

    private fun updateParkingAreaMapMarkers(selectedParkingAreaId: String?) {
        val allParkingAreas = navigationTarget.role.parkingAreas

        // Keeps the ids equal to the selection. With areas A, B and C and selection B, the list is
        // [B]; a selection that matches no area highlights nothing.
        val highlightedIds = allParkingAreas
            .filter { it.id == selectedParkingAreaId }
            .map { it.id }

        eventParkingAreaLayer.updateParkingAreas(allParkingAreas, highlightedIds)
    }

    /**
     * Frames all of the role's areas, not just the selected one, at bearing 0 (north up),
     * animating over CAMERA_DURATION_SEC seconds.
     */
    private fun animateCameraToParkingAreas(padding: CameraUpdate.Padding) {
        val positions = navigationTarget.role.parkingAreas.map { it.latLng }

        // The same padding is used both for fitting the bounding box and as the camera's own
        // padding.
        val update = cameraHandler.getCameraUpdateBuilderForBoundingBox(
            latLngs = positions,
            padding = padding
        ).setBearing(0.0)
            .setCameraPadding(padding)
            .setDuration(Duration.fromSeconds(CAMERA_DURATION_SEC))
            .build()
        cameraHandler.animateCamera(cameraUpdate = update!!)
    }
}
