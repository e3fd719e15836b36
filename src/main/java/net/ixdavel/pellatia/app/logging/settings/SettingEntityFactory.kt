package net.ixdavel.pellatia.app.logging.settings

/**
 * Makes a new SettingsEntity from the settings as they are when create() is called.
 */
interface SettingEntityFactory {
    fun create(): SettingsEntity
}
