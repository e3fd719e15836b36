/*
 * Registers the Android Auto view models and helpers with Dagger, each as a singleton, so every
 * injection point in the component shares one instance and its state. One NavigationSdk instance
 * reaches the notification handler, the preview view model and the navigation manager delegate.
 * The CarContextProvider created here is the same object the theme provider gets.
 */
package net.ixdavel.androidauto

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.androidauto.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.androidauto.preview.PreviewScreenViewModel
import net.ixdavel.androidauto.search.SearchScreenViewModel
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel
import net.ixdavel.androidauto.theme.AndroidAutoAppThemeProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.history.repository.HistoryRepository
import net.ixdavel.pellatia.navigation.notification.NavigationNotificationProvider
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository

@Module
class AndroidAutoModule {
    @Provides
    @Singleton
    fun provideSearchScreenViewModel(
        @Named("AndroidAutoSearchEntryProvider")
        searchEntryProviders: List<@JvmSuppressWildcards SearchEntryProvider>,
        historyRepository: HistoryRepository,
    ): SearchScreenViewModel =
        SearchScreenViewModel(
            historyRepository,
            searchEntryProviders.toList(),
        )

    @Provides
    @Singleton
    fun provideSuggestionsViewModel(suggestionRepository: SuggestionRepository) =
        SuggestionsViewModel(suggestionRepository)

    @Provides
    @Singleton
    fun provideNavigationNotificationHandler(
        navigationSdk: NavigationSdk,
        navigationNotificationProvider: NavigationNotificationProvider,
    ) =
        AndroidAutoNavigationNotificationHandler(navigationSdk, navigationNotificationProvider)

    @Provides
    @Singleton
    fun providePreviewScreenViewModel(
        vehicleConfigProvider: VehicleConfigProvider,
        navigationSdk: NavigationSdk,
    ) =
        PreviewScreenViewModel(vehicleConfigProvider, navigationSdk)

    @Provides
    @Singleton
    fun provideNavigationManagerDelegate(
        navigationSdk: NavigationSdk,
    ): NavigationManagerDelegate {
        return NavigationManagerDelegate(navigationSdk)
    }

    /**
     * As a singleton, the connected flag set on this provider is seen by every class that injects
     * it.
     */
    @Provides
    @Singleton
    fun provideAndroidAutoConnectionProvider(contextProvider: ContextProvider) =
        AndroidAutoConnectionProvider(contextProvider)

    /**
     * Built with no dependencies, so it needs nothing else from the graph.
     */
    @Provides
    @Singleton
    fun provideCarContextProvider(): CarContextProvider = CarContextProvider()

    @Provides
    @Singleton
    fun provideAndroidAutoAppThemeProvider(carContextProvider: CarContextProvider) =
        AndroidAutoAppThemeProvider(carContextProvider)
}
