/*
 * Wires the preview feature into Dagger. Each provider builds one piece, and because it is
 * @Singleton, every consumer in its component gets the same instance. The configuration and result
 * repositories are the state shared between the loading, layer and camera use cases.
 * PreviewComponent is built from the network client for LoadPreviewUseCase, and PreviewLayer is
 * built for UpdatePreviewLayerUseCase. Dagger resolves providers by type, so their order here does
 * not matter.
 */
package net.ixdavel.pellatia.feature.preview

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.preview.PreviewComponent
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.pellatia.feature.preview.domain.usecase.AnimatePreviewCameraUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.LoadPreviewUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.UpdatePreviewLayerUseCase
import net.ixdavel.pellatia.feature.preview.ui.map.PreviewLayer
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

@Module
object PreviewModule {

    /**
     * Dagger keys bindings by the full generic type. This StackNavigator<PreviewNavigationTarget>
     * is therefore a separate binding from the StackNavigator<AppScreenNavigationTarget> given to
     * StartPreviewUseCase.
     */
    @Provides
    @Singleton
    fun providePreviewScreenNavigator(): StackNavigator<PreviewNavigationTarget> {
        // The preview stack's first entry is the None target rather than a real screen.
        return StackNavigator(PreviewNavigationTarget.None)
    }

    /**
     * This one instance goes to the loading, layer, camera and start-navigation use cases, so all
     * of them work on the same configuration and its listeners.
     */
    @Provides
    @Singleton
    fun providePreviewConfigurationRepository() = PreviewConfigurationRepository()

    /**
     * The loading, layer and camera use cases share this instance, so they all see one current
     * PreviewResult.
     */
    @Provides
    @Singleton
    fun providePreviewResultRepository() = PreviewResultRepository()

    /**
     * Receives the app-level navigator, not the preview stack above, together with the vehicle and
     * route option providers.
     */
    @Provides
    @Singleton
    fun provideStartPreviewUseCase(
            appNavigator: StackNavigator<AppScreenNavigationTarget>,
            vehicleConfigProvider: VehicleConfigProvider,
            routeOptionsProvider: RouteOptionsProvider
    )
            = StartPreviewUseCase(appNavigator, vehicleConfigProvider, routeOptionsProvider)

    /**
     * Takes the application context because this use case is a singleton that outlives any single
     * activity.
     */
    @Provides
    @Singleton
    fun provideOpenThirdPartyLinkUseCase(
            @ApplicationContext context: Context,
    ) = OpenThirdPartyLinkUseCase(context)

    @Provides
    @Singleton
    fun provideLoadPreviewUseCase(
            previewComponent: PreviewComponent,
            previewConfigurationRepository: PreviewConfigurationRepository,
            previewResultRepository: PreviewResultRepository,
            locationRepository: LocationRepository,
            pellatiaConfig: PellatiaConfig,
    ) = LoadPreviewUseCase(
            previewComponent,
            previewConfigurationRepository,
            previewResultRepository,
            locationRepository,
            pellatiaConfig
    )

    @Provides
    @Singleton
    fun provideUpdatePreviewLayerUseCase(
            previewLayer: PreviewLayer,
            previewConfigurationRepository: PreviewConfigurationRepository,
            previewResultRepository: PreviewResultRepository,
    ) = UpdatePreviewLayerUseCase(
            previewLayer,
            previewConfigurationRepository,
            previewResultRepository
    )

    @Provides
    @Singleton
    fun provideAnimatePreviewCameraUseCase(
            cameraHandler: CameraHandler,
            previewConfigurationRepository: PreviewConfigurationRepository,
            previewResultRepository: PreviewResultRepository,
            locationRepository: LocationRepository
    ) = AnimatePreviewCameraUseCase(
            cameraHandler,
            previewConfigurationRepository,
            previewResultRepository,
            locationRepository
    )

    /**
     * Gets only the configuration repository, not the result repository, plus the general
     * StartNavigationUseCase from the navigation feature.
     */
    @Provides
    @Singleton
    fun providePreviewStartNavigationUseCase(
            previewConfigurationRepository: PreviewConfigurationRepository,
            startNavigationUseCase: StartNavigationUseCase
    ) = PreviewStartNavigationUseCase(previewConfigurationRepository, startNavigationUseCase)

    /**
     * Built directly from the injected NetworkClient, and consumed here by LoadPreviewUseCase.
     */
    @Provides
    @Singleton
    fun providePreviewComponent(networkClient: NetworkClient): PreviewComponent {
        return PreviewComponent(networkClient)
    }

    /**
     * After the factories and theme provider, passes two fixed names: one for a route line layer
     * and one for a route symbol layer.
     */
    @Provides
    @Singleton
    fun providePreviewLayer(
            routeFeatureFactory: RouteFeatureFactory,
            layerFactory: LayerFactory,
            appThemeProvider: AppThemeProvider
    ) = PreviewLayer(
            routeFeatureFactory,
            layerFactory,
            appThemeProvider,
            "reference-route-line-layer",
            "reference-route-symbol-layer"
    )
}
