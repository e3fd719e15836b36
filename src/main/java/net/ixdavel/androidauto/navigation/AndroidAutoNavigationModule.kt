/*
 * Dagger module that builds the trip info handler, the navigation view model and the speed limit
 * widget, one of each per component because of the singleton scope. The handler and view model get
 * their NavigationSdk, NavigationManagerDelegate and RouteDetachStateProvider from the graph.
 */
package net.ixdavel.androidauto.navigation

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.ixdavel.androidauto.NavigationManagerDelegate
import net.ixdavel.androidauto.navigation.speed.SpeedLimitWidget
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider

@Module
class AndroidAutoNavigationModule {

    @Provides
    @Singleton
    fun provideTripInfoHandler(
        navigationSdk: NavigationSdk,
        navigationManager: NavigationManagerDelegate
    ): TripInfoHandler {
        return TripInfoHandler(navigationSdk, navigationManager)
    }

    @Provides
    @Singleton
    fun provideNavigationViewModel(navigationSdk: NavigationSdk, detachStateProvider: RouteDetachStateProvider): NavigationViewModel {
        return NavigationViewModel(navigationSdk, detachStateProvider )
    }

    /**
     * Needs no dependencies; every injection point in the component receives this same widget
     * instance.
     */
    @Singleton
    @Provides
    fun provideSpeedLimitWidget(): SpeedLimitWidget {
        return SpeedLimitWidget()
    }

}
