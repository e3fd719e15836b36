/*
 * Builds route options from the avoid-toll setting and pushes new options to the navigation SDK
 * when that setting changes. The instance registers itself as a preference listener in init, so
 * updates flow from construction on.
 */
package net.ixdavel.pellatia.navigation.options

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider

class PreferenceRouteOptionsProvider(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk
) : RouteOptionsProvider, PreferenceProvider.OnPellatiaPreferenceChangeListener {

    init {
        PreferenceManager.registerOnPellatiaPreferenceChangeListener(this)
    }

    /**
     * The setting is read again on every access and never cached, so callers always get the
     * current preference.
     */
    override val routeOptions: RouteOptions
        get() {
            val shouldBeAvoided =
                PreferenceManager.getBoolean(R.string.key_settings_avoid_toll)
            return RouteOptions(shouldBeAvoided)
        }

    override fun onPreferenceChanged(key: String?) {
        // The key string is resolved from resources on each change. Any other key, or a null key,
        // never matches and is ignored.
        val avoidTollPreferenceKey =
            contextProvider.applicationContext.getString(R.string.key_settings_avoid_toll)
        if (key == avoidTollPreferenceKey) {
            navigationSdk.updateRouteOptions(routeOptions)
        }
    }
}
