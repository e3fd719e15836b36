/*
 * Gives Dagger one app-wide screen stack navigator, so every injection point shares its state.
 */
package net.ixdavel.pellatia.core.navigation

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget

@Module
object NavigationModule {
    @Provides
    @Singleton
    fun provideAppScreenNavigator(): StackNavigator<AppScreenNavigationTarget> = StackNavigator(AppScreenNavigationTarget.Map)
}
