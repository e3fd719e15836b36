/*
 * Writes default settings into PreferenceManager when the stored startup count is at most 1. init
 * checks isFirstStartUp, then sets audio, camera mode, the two theme keys, the progress bar flag
 * and the distance unit. Every call made while the count stays at 1 or below writes these values
 * again, replacing any earlier change to them.
 */
package net.ixdavel.pellatia.preferences

import android.content.Context

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class DefaultPreferenceInitializer(
    private val pellatiaConfig: PellatiaConfig,
    private val countryCodeProvider: CountryCodeProvider,
) {

    /**
     * A missing count reads as 0. Example: a count of 0 or 1 counts as first start, and 2 does
     * not.
     */
    private val isFirstStartUp: Boolean
        get() = PreferenceManager.getInt(R.string.key_settings_startup_count, 0) <= 1

    fun init(context: Context) {
        if (isFirstStartUp) {
            PreferenceManager.storeBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled, true)
            PreferenceManager.storeString(
                context.getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode),
                "MODE_3D",
            )
            // Two theme keys get different values: saved_app_theme is set to LIGHT, while the
            // selection key is set to AUTO.
            PreferenceManager.storeInt(
                "saved_app_theme",
                AppThemeHandler.AppTheme.LIGHT.toInt(),
            )
            PreferenceManager.storeInt(
                R.string.key_settings_app_theme_selection,
                AppThemeHandler.AppTheme.AUTO.toInt(),
            )
            // The progress bar default is true only for DEV builds and false for every other build
            // type.
            PreferenceManager.storeBoolean(
                R.string.key_saved_show_progressbar,
                pellatiaConfig.buildType == PellatiaConfig.BuildType.DEV,
            )
            initDistanceUnitDefaultValue()
        }
    }

    private fun initDistanceUnitDefaultValue() {
        val countryCode = countryCodeProvider.countryCode
        // The match is case-sensitive: "gb" gives IMPERIAL, but "GB" or "US" falls through to
        // METRIC.
        val defaultValue =
            if (countryCode == "us" || countryCode == "uk" || countryCode == "gb") {
                "IMPERIAL"
            } else {
                "METRIC"
            }
        PreferenceManager.storeString(
            net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key,
            defaultValue,
        )
    }
}
