/*
 * Reports the car's dark mode setting as the app theme state, through the car context held by the
 * provider.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.theme

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider

class AndroidAutoAppThemeProvider(
    private val carContextProvider: CarContextProvider,
) : AppThemeProvider {
    /**
     * Falls back to the light theme (false) when no car context is available.
     */
    override fun isDarkThemeActive(): Boolean = carContextProvider.carContext?.isDarkMode ?: false
}
