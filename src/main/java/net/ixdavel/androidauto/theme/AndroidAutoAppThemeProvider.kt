/*
 * Answers the shared app theme question from the current car context's dark mode setting.
 */
package net.ixdavel.androidauto.theme

import androidx.car.app.CarContext
import net.ixdavel.androidauto.CarContextProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider

class AndroidAutoAppThemeProvider(val carContextProvider: CarContextProvider) : AppThemeProvider {

    override fun isDarkThemeActive(): Boolean {
        // A missing car context makes the left side null, and null compared to true gives false,
        // so the theme falls back to light.
        return carContextProvider.carContext?.isDarkMode == true
    }
}
