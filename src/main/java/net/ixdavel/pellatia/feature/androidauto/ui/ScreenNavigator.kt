/*
 * Builds the Android Auto screens and moves between them on the car ScreenManager stack.
 * initScreenManager must run after CarContextProvider has a context; navigationScreen also needs
 * the MapboxCarMap stored there. Any screen built without a context or map throws
 * IllegalStateException. Suggestions lead to search or preview by pushing screens. Starting
 * navigation resets the stack to the root and pushes the navigation screen, and stopping
 * navigation resets it to the root. While screenManager is null, every push and pop is silently
 * skipped.
 */
package net.ixdavel.pellatia.feature.androidauto.ui

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import com.mapbox.maps.extension.androidauto.MapboxCarMap
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreen
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreen
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreen
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreen
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreenViewModel
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer

@Singleton
class ScreenNavigator @Inject constructor(
    @Named("AndroidAutoPreviewLayer")
    private val previewLayer: PreviewLayer,
    private val cameraHandler: AndroidAutoCameraHandler,
    private val navigationViewModel: NavigationScreenViewModel,
    private val previewScreenViewModel: PreviewScreenViewModel,
    private val searchScreenViewModel: SearchScreenViewModel,
    private val suggestionsViewModel: SuggestionsScreenViewModel,
    private val stopNavigationReceiver: StopNavigationReceiver,
    private val carContextProvider: CarContextProvider
) : NavigationEventHandler.OnNavigationStartedListener, NavigationEventHandler.OnNavigationStoppedListener {
    /**
     * Set only by initScreenManager; while it is null, reading navigationScreen throws.
     */
    private var mapboxCarMap: MapboxCarMap? = null
    /**
     * Stays null if the CarContext was missing when initScreenManager ran; every stack operation
     * then does nothing.
     */
    var screenManager: ScreenManager? = null
        private set

    /**
     * Each read builds a new NavigationScreen rather than returning a cached one.
     */
    val navigationScreen: Screen
        get() {
            val carContext = carContextProvider.carContext ?: error(ERROR_MESSAGE)
            return NavigationScreen(
                carContext,
                mapboxCarMap ?: error(ERROR_MESSAGE),
                navigationViewModel,
                stopNavigationReceiver
            )
        }

    val suggestionsScreen: Screen
        get() {
            val carContext = carContextProvider.carContext ?: error(ERROR_MESSAGE)
            return SuggestionsScreen(
                carContext,
                suggestionsViewModel,
                cameraHandler,
                { routableEntry ->
                    openScreen(
                        createPreviewScreen(routableEntry)
                    )
                },
                { openScreen(createSearchScreen()) }
            )
        }

    fun initScreenManager(mapboxMap: MapboxCarMap) {
        val carContext = carContextProvider.carContext

        // Assigned even when the context is null, which replaces any earlier manager with null.
        screenManager = carContext?.getCarService(ScreenManager::class.java)
        mapboxCarMap = mapboxMap
    }

    private fun openScreen(screen: Screen) {
        screenManager?.push(screen)
    }

    /**
     * The preview's callback pops it off the stack, returning to whichever screen pushed it.
     */
    fun createPreviewScreen(routable: Routable): PreviewScreen {
        val carContext = carContextProvider.carContext ?: error(ERROR_MESSAGE)
        return PreviewScreen(
            carContext,
            previewScreenViewModel,
            previewLayer,
            cameraHandler,
            routable
        ) { screenManager?.pop() }
    }

    fun createSearchScreen(query: String? = null): SearchScreen {
        val carContext = carContextProvider.carContext ?: error(ERROR_MESSAGE)
        // A chosen search result pushes a preview above the search screen, so popping the preview
        // returns to the search.
        return SearchScreen(carContext, searchScreenViewModel, query) { routable ->
            screenManager?.push(createPreviewScreen(routable))
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        // Resetting to the root first leaves the navigation screen directly above the root, with
        // no preview or search screens under it.
        screenManager?.popToRoot()
        openScreen(navigationScreen)
    }

    override fun onNavigationStopped() {
        screenManager?.popToRoot()
    }

    companion object {
        private const val ERROR_MESSAGE = "Screen Navigator is not initialized."
    }
}
