/*
 * Drives the route preview screen. On initialize it registers as a listener with the preview
 * configuration and preview result repositories, and it rebuilds the whole screen state through
 * PreviewScreenStateFactory whenever either repository changes. Interaction handlers change
 * vehicle or route options, navigate, or start navigation. Every option change goes through
 * loadPreview, which clears the stored result and launches the load use case. The new result comes
 * back through onPreviewResultChanged, not as a return value. The AnimateCamera event is put into
 * state when the result or the selected journey changes, and animateCamera clears it once the
 * camera has moved.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.pellatia.feature.preview.domain.usecase.AnimatePreviewCameraUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.LoadPreviewUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler

class PreviewScreenViewModel @Inject constructor(
    private val navigator: StackNavigator<PreviewNavigationTarget>,
    private val appNavigator: StackNavigator<AppScreenNavigationTarget>,
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val previewResultRepository: PreviewResultRepository,
    private val loadPreviewUseCase: LoadPreviewUseCase,
    private val updatePreviewLayerUseCase: UpdatePreviewLayerUseCase,
    private val animatePreviewCameraUseCase: AnimatePreviewCameraUseCase,
    private val previewStartNavigationUseCase: PreviewStartNavigationUseCase,
    private val openThirdPartyLinkUseCase: OpenThirdPartyLinkUseCase,
    private val helpCenterHandler: HelpCenterHandler,
) : PellatiaViewModel<PreviewNavigationTarget.Preview, PreviewScreenInteraction, PreviewScreenState>(
    defaultState = PreviewScreenState.Uninitialized
),
    PreviewConfigurationRepository.OnPreviewConfigurationChangedListener,
    PreviewResultRepository.OnPreviewResultChangedListener {

    /**
     * Holds the load launched by loadPreview. It is cancelled before a new load starts and on
     * dispose, so at most one load started here runs at a time.
     */
    private var loadPreviewJob: Job? = null

    /**
     * Listeners are registered before the first state is read, so later repository changes reach
     * this instance. A load starts only when no result is stored, so a result that already exists
     * is shown as it is.
     */
    override fun initialize(navigationTarget: PreviewNavigationTarget.Preview) {
        previewConfigurationRepository.addOnPreviewConfigurationChangedListener(this)
        previewResultRepository.addOnPreviewResultChangedListener(this)

        _state.update {
            PreviewScreenStateFactory.createPreviewScreenState(
                previewConfiguration = previewConfigurationRepository.previewConfiguration,
                previewResult = previewResultRepository.previewResult,
                event = PreviewScreenState.PreviewScreenEvent.AnimateCamera
            )
        }

        if (previewResultRepository.previewResult == null) {
            loadPreview()
        }
    }

    /**
     * Undoes initialize. It unregisters both listeners so the repositories stop calling back,
     * cancels any running load and resets the state to Uninitialized.
     */
    override fun dispose() {
        previewConfigurationRepository.removeOnPreviewConfigurationChangedListener(this)
        previewResultRepository.removeOnPreviewResultChangedListener(this)

        loadPreviewJob?.cancel()
        loadPreviewJob = null

        _state.update {
            defaultState
        }
    }

    override fun onInteraction(interaction: PreviewScreenInteraction) {
        when (interaction) {
            is PreviewScreenInteraction.DismissBottomSheet -> {
                onBottomSheetDismissed()
            }

            is PreviewScreenInteraction.DropdownItemClicked -> {
                onDropdownItemClicked(interaction.type)
            }

            is PreviewScreenInteraction.RouteDetailsClicked -> {
                onRouteDetailsClicked()
            }

            is PreviewScreenInteraction.JourneyInfoSwiped -> {
                onJourneyInfoSwiped(interaction.index)
            }

            is PreviewScreenInteraction.RetryClicked -> {
                onRetryClicked()
            }

            is PreviewScreenInteraction.HelpClicked -> {
                onHelpClicked(interaction.helpDialogState)
            }

            is PreviewScreenInteraction.StartNavigationClicked -> {
                onStartNavigationClicked()
            }

            is PreviewScreenInteraction.ThirdPartyClicked -> {
                onThirdPartyClicked(interaction.uri)
            }
        }
    }

    /**
     * The passed value is ignored and both repositories are read again, so the state always pairs
     * the latest configuration with the latest result. The event is null, so a configuration
     * change alone does not move the camera.
     */
    override fun onPreviewConfigurationChanged(
        previewConfiguration: PreviewConfiguration?
    ) {
        _state.update {
            PreviewScreenStateFactory.createPreviewScreenState(
                previewConfiguration = previewConfigurationRepository.previewConfiguration,
                previewResult = previewResultRepository.previewResult,
                event = null
            )
        }
    }

    /**
     * A new result asks the UI to frame it with AnimateCamera, then the map layer is redrawn from
     * the repositories.
     */
    override fun onPreviewResultChanged(
        previewResult: PreviewResult?
    ) {
        _state.update {
            PreviewScreenStateFactory.createPreviewScreenState(
                previewConfiguration = previewConfigurationRepository.previewConfiguration,
                previewResult = previewResultRepository.previewResult,
                event = PreviewScreenState.PreviewScreenEvent.AnimateCamera
            )
        }

        updatePreviewLayerUseCase.updatePreviewLayer()
    }

    /**
     * Called by the UI when it handles AnimateCamera. It moves the camera with the given padding,
     * then rebuilds the state with a null event so the same event is not handled twice.
     */
    fun animateCamera(
        cameraPadding: CameraUpdate.Padding,
    ) {
        animatePreviewCameraUseCase.animateCamera(
            padding = cameraPadding
        )

        _state.update {
            PreviewScreenStateFactory.createPreviewScreenState(
                previewConfiguration = previewConfigurationRepository.previewConfiguration,
                previewResult = previewResultRepository.previewResult,
                event = null
            )
        }
    }

    /**
     * Closing the sheet replaces the entire app stack with the map screen.
     */
    private fun onBottomSheetDismissed() {
        appNavigator.replaceAll(AppScreenNavigationTarget.Map)
    }

    /**
     * Vehicle items write a fixed template into the configuration, and VEHICLE_CONFIG_MOTORHOME
     * maps to the CAMPERVAN template. For the two route option items the toggle functions already
     * call loadPreview, so the call below starts a second load that cancels the first one.
     */
    private fun onDropdownItemClicked(type: PreviewScreenState.RouteConfigState.DropdownItemType) {
        when (type) {
            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_CAR -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.CAR
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_BICYCLE -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.BICYCLE
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_BUS -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.BUS
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_TRUCK -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.TRUCK
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_PEDESTRIAN -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.PEDESTRIAN
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_MOTORHOME -> {
                previewConfigurationRepository.updateActiveVehicleConfig(
                    vehicleConfig = VehicleConfig.Templates.CAMPERVAN
                )
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.ROUTE_OPTIONS_AVOID_TOLLS -> {
                toggleAvoidTolls()
            }

            PreviewScreenState.RouteConfigState.DropdownItemType.ROUTE_OPTIONS_AVOID_MOTORWAYS -> {
                toggleAvoidMotorWays()
            }
        }

        loadPreview()
    }

    /**
     * Flips the flag both at the top level and inside routeAvoidance, so the two copies stay
     * equal. For example, if avoidTollRoads is false, both become true. When there is no
     * configuration or no user-chosen route options nothing is changed, but a reload still runs.
     */
    private fun toggleAvoidTolls() {
        previewConfigurationRepository.previewConfiguration?.userChosenRouteOptions?.let { routeOptions ->
            previewConfigurationRepository.updateActiveRouteOptions(
                routeOptions = routeOptions.copy(
                    avoidTollRoads = !routeOptions.avoidTollRoads,
                    routeAvoidance = routeOptions.routeAvoidance.copy(avoidTollRoads = !routeOptions.avoidTollRoads)
                )
            )
        }

        loadPreview()
    }

    /**
     * Same as toggleAvoidTolls, for motorways: both avoidMotorWays fields are set to the negation
     * of the current top-level value.
     */
    private fun toggleAvoidMotorWays() {
        previewConfigurationRepository.previewConfiguration?.userChosenRouteOptions?.let { routeOptions ->
            previewConfigurationRepository.updateActiveRouteOptions(
                routeOptions = routeOptions.copy(
                    avoidMotorWays = !routeOptions.avoidMotorWays,
                    routeAvoidance = routeOptions.routeAvoidance.copy(avoidMotorWays = !routeOptions.avoidMotorWays)
                )
            )
        }

        loadPreview()
    }

    /**
     * Does nothing unless a successful result holds a plan at the selected index. The origin label
     * may be null when there is no configuration or no origin.
     */
    private fun onRouteDetailsClicked() {
        val journeyPlan = getCurrentJourneyPlan() ?: return

        val previewConfiguration = previewConfigurationRepository.previewConfiguration

        val origin = previewConfiguration?.origin

        navigator.add(
            PreviewNavigationTarget.JourneyDetails(
                originLabel = origin?.label,
                journeyPlan = journeyPlan
            )
        )
    }

    /**
     * Selecting a journey also hides the multiple-journeys indicator for good in the
     * configuration. The layer is redrawn before the state asks the camera to frame the newly
     * selected journey.
     */
    private fun onJourneyInfoSwiped(index: Int) {
        previewConfigurationRepository.updateSelectedJourneyIndex(index)
        previewConfigurationRepository.updateShowMultipleJourneysIndicator(false)
        updatePreviewLayerUseCase.updatePreviewLayer()

        _state.update {
            PreviewScreenStateFactory.createPreviewScreenState(
                previewConfiguration = previewConfigurationRepository.previewConfiguration,
                previewResult = previewResultRepository.previewResult,
                event = PreviewScreenState.PreviewScreenEvent.AnimateCamera
            )
        }
    }

    private fun onRetryClicked() {
        loadPreview()
    }

    /**
     * With dialog state, a Help screen carrying its title, subtitle, image and description is
     * pushed onto the preview stack. Without it, the fixed help center article is opened instead.
     */
    private fun onHelpClicked(
        helpDialogState: PreviewScreenState.HelpDialogState?
    ) {
        if (helpDialogState != null) {
            navigator.add(
                PreviewNavigationTarget.Help(
                    title = helpDialogState.title,
                    subtitle = helpDialogState.subtitle,
                    imageId = helpDialogState.imageId,
                    detailedDescription = helpDialogState.detailedDescription
                )
            )
        } else {
            helpCenterHandler.showHelpCenterArticle(ARTICLE_COLLABORATIVE_ROUTING_ID)
        }
    }

    /**
     * The plan may be null and is still passed on, so the use case decides how a missing plan
     * fails. Its errors are mapped to result errors: GPS_NOT_ACTIVATED becomes NoOriginAvailable
     * and ROUTE_NOT_FOUND becomes NoRouteFound. The error is shown only in the screen state and is
     * not written to the result repository.
     */
    private fun onStartNavigationClicked() {
        val journeyPlan = getCurrentJourneyPlan()

        when (previewStartNavigationUseCase.startNavigation(journeyPlan)) {
            PreviewStartNavigationUseCase.PreviewStartNavigationError.GPS_NOT_ACTIVATED -> PreviewResult.Error.NoOriginAvailable
            PreviewStartNavigationUseCase.PreviewStartNavigationError.ROUTE_NOT_FOUND -> PreviewResult.Error.NoRouteFound

            null -> null
        }?.let { previewResultError ->
            _state.update {
                PreviewScreenStateFactory.createPreviewScreenState(
                    previewConfiguration = previewConfigurationRepository.previewConfiguration,
                    previewResult = previewResultError,
                    event = null
                )
            }
            // Returns from onStartNavigationClicked through the inline let, so the screen stays
            // open on error.
            return
        }

        // A null error means navigation started, so the preview stack is replaced with None.
        navigator.replaceAll(PreviewNavigationTarget.None)
    }

    private fun onThirdPartyClicked(uri: String) {
        openThirdPartyLinkUseCase.openThirdPartyLink(uri)
    }

    /**
     * Clearing the stored result first makes getCurrentJourneyPlan return null until the new load
     * finishes. Route details and start navigation therefore never use a plan from the previous
     * result.
     */
    private fun loadPreview() {
        loadPreviewJob?.cancel()
        previewResultRepository.previewResult = null

        loadPreviewJob = viewModelScope.launch {
            loadPreviewUseCase.loadPreview()
        }
    }

    /**
     * Returns null when there is no configuration, when the result is missing or not a Success, or
     * when the index is out of range. For example, index 2 with two journey plans gives null.
     */
    private fun getCurrentJourneyPlan(): JourneyPlan? {
        val selectedJourneyIndex = previewConfigurationRepository.previewConfiguration?.selectedJourneyIndex ?: return null

        return (previewResultRepository.previewResult as? PreviewResult.Success)
            ?.preview
            ?.journeyPlans
            ?.getOrNull(selectedJourneyIndex)
    }

    /**
     * Holds the help center article id used when help is clicked without dialog state.
     */
    private companion object {
        @Deprecated("Only use until the help strings and dialogs are implemented.")
        const val ARTICLE_COLLABORATIVE_ROUTING_ID = 360010648960L
    }
}
