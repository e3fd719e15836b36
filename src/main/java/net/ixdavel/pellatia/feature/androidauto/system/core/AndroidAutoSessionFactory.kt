/*
 * Builds Android Auto sessions from a fixed set of dependencies that are injected once into the
 * factory. Each call to create constructs a new AndroidAutoSession and hands it the same
 * dependency objects that the factory holds, so sessions from repeated calls share them. The
 * factory keeps no other state and does no setup of its own.
 */
package net.ixdavel.pellatia.feature.androidauto.system.core

import com.mapbox.common.HttpServiceInterceptorInterface
import javax.inject.Named
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.ClusterDisplayHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate
import net.ixdavel.pellatia.feature.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.pellatia.feature.androidauto.map.location.CarLocationRenderer
import net.ixdavel.pellatia.feature.androidauto.system.intents.IntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.pellatia.feature.androidauto.ui.ScreenNavigator
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.DashboardSuggestionHandler

/**
 * Two parameters have the same LocationProvider type, so the Named qualifiers are what let the
 * injector tell the combined provider apart from the map provider.
 */
class AndroidAutoSessionFactory(
    private val navigationSdk: NavigationSdk,
    private val intentHandlers: ArrayList<IntentHandler>,
    private val mapStyleUrlProvider: MapStyleUrlProvider,
    private val clusterDisplayHandler: ClusterDisplayHandler,
    private val navigationManagerDelegate: NavigationManagerDelegate,
    private val dashboardSuggestionHandler: DashboardSuggestionHandler,
    private val androidAutoConnectionProvider: AndroidAutoConnectionProvider,
    @Named("CombinedLocationProvider") private val androidAutoLocationProvider: LocationProvider,
    @Named("MapLocationProvider") private val mapLocationProvider: LocationProvider,
    private var preferenceLayerVisibilityHandler: PreferenceLayerVisibilityHandler,
    private var cameraController: AndroidAutoCameraHandler,
    private val carLocationRenderer: CarLocationRenderer,
    private val androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler,
    private var mapLayerManager: AndroidAutoMapLayerManager,
    private val screenNavigator: ScreenNavigator,
    private var httpServiceInterceptorInterface: HttpServiceInterceptorInterface,
) {

    /**
     * Arguments are passed by position and must follow the session constructor's parameter order.
     * Because the two location providers share a type, swapping them would still compile but would
     * give the session the wrong provider in each slot.
     */
    fun create(): AndroidAutoSession {
        // Nothing is cached, so every call returns a distinct session object.
        return AndroidAutoSession(
            navigationSdk,
            intentHandlers,
            mapStyleUrlProvider,
            clusterDisplayHandler,
            navigationManagerDelegate,
            dashboardSuggestionHandler,
            androidAutoConnectionProvider,
            androidAutoLocationProvider,
            mapLocationProvider,
            preferenceLayerVisibilityHandler,
            cameraController,
            carLocationRenderer,
            androidAutoNavigationNotificationHandler,
            mapLayerManager,
            screenNavigator,
            httpServiceInterceptorInterface,
        )
    }
}
