/*
 * Tells Dagger how to build the Android Auto objects, each scoped as a singleton so the component
 * creates it once and hands that same instance to every consumer. NavigationSdk feeds the
 * notification handler, the navigation delegate, the trip updater and the cluster display handler,
 * and the delegate is passed on to those last two. CarContextProvider is a second shared root,
 * used by the theme, metadata and car hardware location providers. The session factory takes
 * several of these objects, including the ordered intent handler list.
 */
package net.ixdavel.pellatia.feature.androidauto

import com.mapbox.common.HttpServiceInterceptorInterface

import dagger.Module
import dagger.Provides

import java.util.ArrayList
import java.util.concurrent.Executor

import javax.inject.Named
import javax.inject.Singleton

import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.location.converter.LocationConverter
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider
import net.ixdavel.pellatia.feature.androidauto.data.metadata.AndroidAutoMetadataProvider
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.ClusterDisplayHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationTripUpdater
import net.ixdavel.pellatia.feature.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.pellatia.feature.androidauto.map.location.CarLocationRenderer
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSessionFactory
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider
import net.ixdavel.pellatia.feature.androidauto.system.hardware.CarHardwareLocationProvider
import net.ixdavel.pellatia.feature.androidauto.system.intents.GeoIntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.intents.IntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.intents.SearchIntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.intents.SuggestionsIntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.pellatia.feature.androidauto.ui.ScreenNavigator
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.DashboardSuggestionHandler
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository

@Module
object AndroidAutoModule {
    @Provides
    @Singleton
    fun provideAndroidAutoSessionFactory(
        navigationSdk: NavigationSdk,
        intentHandlers: ArrayList<IntentHandler>,
        mapStyleUrlProvider: MapStyleUrlProvider,
        clusterDisplayHandler: ClusterDisplayHandler,
        navigationManagerDelegate: NavigationManagerDelegate,
        dashboardSuggestionHandler: DashboardSuggestionHandler,
        androidAutoConnectionProvider: AndroidAutoConnectionProvider,
        @Named("AndroidAutoLocationProvider") androidAutoLocationProvider: LocationProvider,
        @Named("MapLocationProvider") mapLocationProvider: LocationProvider,
        preferenceLayerVisibilityHandler: PreferenceLayerVisibilityHandler,
        cameraController: AndroidAutoCameraHandler,
        carLocationRenderer: CarLocationRenderer,
        androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler,
        mapLayerManager: AndroidAutoMapLayerManager,
        screenNavigator: ScreenNavigator,
        httpServiceInterceptorInterface: HttpServiceInterceptorInterface
    ): AndroidAutoSessionFactory {
        // Arguments follow the parameter order above one for one; because of @Singleton,
        // everything injected with this factory gets the same instance and, through it, the same
        // handlers.
        return AndroidAutoSessionFactory(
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
            httpServiceInterceptorInterface
        )
    }

    /**
     * Uses the same singleton NavigationSdk as the other navigation objects here; this handler is
     * also one of the session factory's inputs.
     */
    @Provides
    @Singleton
    fun provideNavigationNotificationHandler(
        navigationSdk: NavigationSdk, navigationNotificationProvider: NavigationNotificationProvider
    ): AndroidAutoNavigationNotificationHandler {
        return AndroidAutoNavigationNotificationHandler(
            navigationSdk, navigationNotificationProvider
        )
    }

    /**
     * Only one delegate exists per component, and both the trip updater and the cluster display
     * handler below receive it, so anything it keeps is seen by both.
     */
    @Provides
    @Singleton
    fun provideNavigationManagerDelegate(
        navigationSdk: NavigationSdk
    ): NavigationManagerDelegate {
        return NavigationManagerDelegate(navigationSdk)
    }

    @Provides
    @Singleton
    fun provideNavigationTripUpdater(
        navigationSdk: NavigationSdk, navigationManagerDelegate: NavigationManagerDelegate
    ): NavigationTripUpdater {
        return NavigationTripUpdater(navigationSdk, navigationManagerDelegate)
    }

    /**
     * Dagger matches providers by return type, so this binds ClusterDisplayHandler even though the
     * function name says manager.
     */
    @Provides
    @Singleton
    fun provideClusterDisplayManager(
        navigationSdk: NavigationSdk, navigationManagerDelegate: NavigationManagerDelegate
    ): ClusterDisplayHandler {
        return ClusterDisplayHandler(navigationSdk, navigationManagerDelegate)
    }

    /**
     * Depends on the singleton CarContextProvider, so it reads the same car context as the
     * metadata and hardware location providers.
     */
    @Provides
    @Singleton
    fun provideAndroidAutoAppThemeProvider(
        carContextProvider: CarContextProvider
    ): AndroidAutoAppThemeProvider {
        return AndroidAutoAppThemeProvider(carContextProvider)
    }

    @Provides
    @Singleton
    fun provideDashboardSuggestionHandler(
        suggestionRepository: SuggestionRepository
    ): DashboardSuggestionHandler {
        return DashboardSuggestionHandler(suggestionRepository)
    }

    /**
     * Dagger binds the exact type ArrayList<IntentHandler>, so consumers must ask for that type.
     * The list order is suggestions, geo, search, and any code that walks it sees the handlers in
     * that order.
     */
    @Provides
    @Singleton
    fun provideIntentHandlers(
        searchIntentHandler: SearchIntentHandler,
        suggestionsIntentHandler: SuggestionsIntentHandler
    ): ArrayList<IntentHandler> {
        // GeoIntentHandler is constructed directly with no arguments instead of being injected
        // like the other two.
        return arrayListOf(
            suggestionsIntentHandler,
            GeoIntentHandler(),
            searchIntentHandler
        )
    }

    /**
     * Receives the same injected Executor that the hardware location provider uses.
     */
    @Provides
    @Singleton
    fun provideAndroidAutoMetadataProvider(
        executor: Executor,
        carContextProvider: CarContextProvider
    ): AndroidAutoMetadataProvider {
        return AndroidAutoMetadataProvider(executor, carContextProvider)
    }

    /**
     * Bound only under the CarHardwareLocationProvider name, so an unqualified LocationProvider
     * request, or one under another name, does not receive it.
     */
    @Provides
    @Singleton
    @Named("CarHardwareLocationProvider")
    fun providerCarHardwareLocationProvider(
        executor: Executor,
        timeProvider: TimeProvider,
        carContextProvider: CarContextProvider
    ): LocationProvider {
        // A fresh LocationConverter is built here from the TimeProvider rather than injected, so
        // this provider has its own converter.
        return CarHardwareLocationProvider(
            executor,
            LocationConverter(timeProvider),
            carContextProvider
        )
    }

    /**
     * The constructor takes no arguments; the singleton scope is what lets the theme, metadata and
     * hardware location providers share one instance.
     */
    @Provides
    @Singleton
    fun provideCarContextProvider(): CarContextProvider {
        return CarContextProvider()
    }

    /**
     * Built from the app-wide ContextProvider rather than the CarContextProvider.
     */
    @Provides
    @Singleton
    fun provideAndroidAutoConnectionProvider(
        contextProvider: ContextProvider
    ): AndroidAutoConnectionProvider {
        return AndroidAutoConnectionProvider(contextProvider)
    }
}
