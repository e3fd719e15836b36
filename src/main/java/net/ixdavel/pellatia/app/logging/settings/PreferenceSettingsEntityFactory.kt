/*
 * Builds a settings snapshot by reading each stored preference into a new SettingsEntity; nothing
 * is cached, so every create() call reads PreferenceManager again and returns a fresh object.
 */
package net.ixdavel.pellatia.app.logging.settings

import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

/**
 * Creates a SettingsEntity from the settings which are stored in the PreferenceManager.
 */
open class PreferenceSettingsEntityFactory : SettingEntityFactory {

    override fun create(): SettingsEntity {
        val settingsEntity = SettingsEntity()
        // The first two values are looked up by literal string keys, the rest by string resource
        // ids.
        settingsEntity.autoRouteOverview =
            PreferenceManager.getBoolean("settings-auto-route-overview")
        settingsEntity.enforcementSound =
            PreferenceManager.getBoolean("settings_enforcement_notification")
        settingsEntity.navigationViewMode =
            PreferenceManager.getString(R.string.key_settings_camera_mode)
        settingsEntity.voiceCommands =
            PreferenceManager.getBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled)
        // Only a stored selection of exactly 1 yields true; 0 or any other int yields false.
        settingsEntity.rainbowRoute =
            PreferenceManager.getInt(R.string.key_settings_route_appearance_selection) == 1
        // The stored theme int is mapped to an AppTheme constant and only that constant's name
        // string is kept.
        settingsEntity.nightMode = AppThemeHandler.AppTheme.fromInt(
            PreferenceManager.getInt(net.ixdavel.pellatia.R.string.key_settings_app_theme_selection)
        ).name
        settingsEntity.readTrafficInfo =
            PreferenceManager.getBoolean(net.ixdavel.pellatia.feature.trafficevents.R.string.key_settings_auto_play_traffic_events)
        return settingsEntity
    }
}
