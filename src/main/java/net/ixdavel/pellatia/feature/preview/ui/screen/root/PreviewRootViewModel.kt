/*
 * Keeps the root screen in step with the preview navigation stack and manages the shared preview
 * configuration and result. initialize registers this object as a stack listener and builds a
 * configuration from the app target only when none is stored. It then resets the stack to Preview.
 * Each stack change is copied into state. dispose unregisters and clears the shared preview data
 * unless the app stack is still on a Preview target.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root

import javax.inject.Inject
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigationListener
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

class PreviewRootViewModel
@Inject
constructor(
    private val navigator: StackNavigator<PreviewNavigationTarget>,
    private val appNavigator: StackNavigator<AppScreenNavigationTarget>,
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val previewResultRepository: PreviewResultRepository,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val routeOptionsProvider: RouteOptionsProvider,
    private val updatePreviewLayerUseCase: UpdatePreviewLayerUseCase,
) : PellatiaViewModel<AppScreenNavigationTarget.Preview, Unit, PreviewRootState>(
        defaultState = PreviewRootState(PreviewNavigationTarget.None),
    ),
    StackNavigationListener<PreviewNavigationTarget> {
    override fun initialize(navigationTarget: AppScreenNavigationTarget.Preview) {
        // Registered before the stack reset at the end of this method, so that reset can reach
        // onStackNavigationTargetChanged.
        navigator.addNavigationListener(this)

        // A stored configuration is reused as it is, together with its result. Only when none
        // exists is one built from the target, and then any old result is dropped.
        if (previewConfigurationRepository.previewConfiguration == null) {
            initializePreviewConfiguration(navigationTarget)
            previewResultRepository.previewResult = null
        }
        // This runs whether or not the configuration was reused, so the stack always starts from a
        // single Preview entry.
        navigator.replaceAll(PreviewNavigationTarget.Preview)
    }

    override fun dispose() {
        navigator.removeNavigationListener(this)

        // Data is kept only while the app stack still shows a Preview target, so the next
        // initialize finds it and skips rebuilding.
        if (appNavigator.currentNavigationTarget !is AppScreenNavigationTarget.Preview) {
            updatePreviewLayerUseCase.clearPreviewLayer()
            previewConfigurationRepository.updatePreviewConfiguration(null)
            previewResultRepository.previewResult = null
        }
        // With the state back at None, the root screen draws nothing until the stack reports a
        // target again.
        _state.update { defaultState }
    }

    override fun onInteraction(interaction: Unit) {}

    override fun onStackNavigationTargetChanged(navigationTarget: PreviewNavigationTarget) {
        // Only opening Help posts an analytics event. Every target, including a repeated one,
        // replaces the state.
        if (navigationTarget is PreviewNavigationTarget.Help) {
            GMAnalytics.postEvent("navigation", "preview help screen opened")
        }
        _state.update { PreviewRootState(navigationTarget) }
    }

    // Takes the user's vehicle config and route options from the target, and the settings values
    // from the providers. The preview starts on the first journey, with the indicator shown.
    private fun initializePreviewConfiguration(navigationTarget: AppScreenNavigationTarget.Preview) {
        PreviewConfiguration(
            origin = navigationTarget.origin,
            stops = navigationTarget.stops,
            userChosenVehicleConfig = navigationTarget.vehicleConfig,
            settingsVehicleConfig = vehicleConfigProvider.getVehicleConfig(),
            userChosenRouteOptions = navigationTarget.routeOptions,
            settingsRouteOptions = routeOptionsProvider.routeOptions,
            selectedJourneyIndex = 0,
            showMultipleJourneysIndicator = true,
        ).also {
            // Once stored, the configuration makes the null check in initialize fail, so later
            // calls keep it.
            previewConfigurationRepository.updatePreviewConfiguration(it)
        }
    }
}
