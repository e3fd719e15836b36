/*
 * Dagger module that builds the four Android Auto screen view models, each as a singleton in its
 * component. Because ScreenNavigator is also a singleton and takes these view models in its
 * constructor, every screen it creates receives the same view model instance. Data therefore
 * survives when a screen is popped and rebuilt.
 */
package net.ixdavel.pellatia.feature.androidauto.ui

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreenViewModel
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreenViewModel
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository

@Module
object AndroidAutoUiModule {

    @Provides
    @Singleton
    fun provideNavigationScreenViewModel(
        navigationSdk: NavigationSdk,
        cameraHandler: AndroidAutoCameraHandler,
        detachStateProvider: RouteDetachStateProvider,
        secondaryInfoTypeProvider: SecondaryInfoTypeProvider
    ): NavigationScreenViewModel =
        NavigationScreenViewModel(navigationSdk, cameraHandler, detachStateProvider, secondaryInfoTypeProvider)

    /**
     * The constructor takes navigationSdk last, not first as the parameter list does; keep this
     * order if the constructor signature changes.
     */
    @Provides
    @Singleton
    fun providePreviewScreenViewModel(
        navigationSdk: NavigationSdk,
        navigationStartDelegate: NavigationStartDelegate,
        vehicleConfigProvider: VehicleConfigProvider,
        routeOptionsProvider: RouteOptionsProvider
    ): PreviewScreenViewModel =
        PreviewScreenViewModel(
            navigationStartDelegate,
            vehicleConfigProvider,
            routeOptionsProvider,
            navigationSdk
        )

    @Provides
    @Singleton
    fun provideSearchScreenViewModel(
        @Named("AndroidAutoSearchEntryProvider") searchEntryProviders: List<@JvmSuppressWildcards SearchEntryProvider>,
        historyRepository: HistoryRepository
    ):
        SearchScreenViewModel = SearchScreenViewModel(searchEntryProviders, historyRepository)

    @Provides
    @Singleton
    fun provideSuggestionsScreenViewModel(suggestionRepository: SuggestionRepository): SuggestionsScreenViewModel =
        SuggestionsScreenViewModel(suggestionRepository)
}
