/*
 * Builds the car app screens and moves between them using the CarContext's ScreenManager stack.
 * Suggestions can open a preview or a search, a search result opens a preview on top of the
 * search, and closing a preview pops it. As a navigation event listener, it clears the stack back
 * to the root when navigation starts or stops, and on start it then pushes a navigation screen.
 * The screen getters build a new instance on each read, but every screen of a kind shares the same
 * view model given to this class.
 */
package net.ixdavel.androidauto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.map.MapSurfaceHolder
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer
import net.ixdavel.androidauto.navigation.NavigationScreen
import net.ixdavel.androidauto.navigation.NavigationViewModel
import net.ixdavel.androidauto.preview.PreviewScreen
import net.ixdavel.androidauto.preview.PreviewScreenViewModel
import net.ixdavel.androidauto.search.SearchScreen
import net.ixdavel.androidauto.search.SearchScreenViewModel
import net.ixdavel.androidauto.suggestions.SuggestionsScreen
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

class ScreenNavigator(
    private val carContext: CarContext,
    private val cameraController: CameraController,
    private val navigationViewModel: NavigationViewModel,
    private val previewScreenViewModel: PreviewScreenViewModel,
    private val searchScreenViewModel: SearchScreenViewModel,
    private val suggestionsViewModel: SuggestionsViewModel,
    private val routePreviewLayer: RoutePreviewLayer,
    private val mapboxCarMap: MapSurfaceHolder
) : NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * This is fetched from carContext on every access and never cached.
     */
    val screenManager: ScreenManager
        get() = carContext.getCarService(ScreenManager::class.java)

    val navigationScreen: Screen
        get() = NavigationScreen(carContext, navigationViewModel, cameraController, mapboxCarMap)

    val suggestionsScreen: Screen
        get() =
            SuggestionsScreen(
                carContext,
                suggestionsViewModel,
                cameraController,
                { destination: Routable -> openScreen(createPreviewScreen(destination)) },
                { openScreen(createSearchScreen()) }
            )

    private fun openScreen(screen: Screen) {
        screenManager.push(screen)
    }

    fun createPreviewScreen(routable: Routable) =
        PreviewScreen(
            carContext,
            previewScreenViewModel,
            routePreviewLayer,
            cameraController,
            routable
        ) { screenManager.pop() }

    fun createSearchScreen(query: String? = null) =
        SearchScreen(
            carContext,
            searchScreenViewModel,
            query
        ) { destination: Routable ->
            screenManager.push(createPreviewScreen(destination))
        }

    override fun onNavigationStarted(routable: Routable) {
        // Clearing to the root first keeps previews and searches from staying below the navigation
        // screen.
        screenManager.popToRoot()
        openScreen(navigationScreen)
    }

    override fun onNavigationStopped() {
        // Only the root screen stays, and no screen is pushed here.
        screenManager.popToRoot()
    }
}
