/*
 * Shows a short-lived growl naming the selected vehicle type when navigation receives its first
 * route, and removes it when navigation stops. The instance registers itself for both events in
 * init, so it has to be built while the SDK's event handler exists. A growl appears only if the
 * vehicle config name differs from the configured default vehicle type and a stored selection maps
 * to an enum entry. currentGrowl links the two events, so the stop event can remove what the route
 * event added.
 */
package net.ixdavel.pellatia.navigation.info

import android.content.Context
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.dpToPixel
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.preferences.VehicleTypeSelection

class VehicleTypeGrowlInfoHandler(
    private val contextProvider: ContextProvider,
    private val pellatiaConfig: PellatiaConfig,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val growlRepository: GrowlRepository,
    navigationSdk: NavigationSdk
) : NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * Null when the config is not a PellatiaConfiguration. The growl is then shown unless the vehicle
     * config name is also null.
     */
    private val defaultVehicleType: String?
        get() = (pellatiaConfig as? PellatiaConfiguration)?.defaultVehicleType

    /**
     * If the active vehicle config name equals the default vehicle type, no growl is shown.
     */
    private val canShowInfoGrowl: Boolean
        get() = vehicleConfigProvider.vehicleConfig.name != defaultVehicleType

    /**
     * Only the latest growl is kept, so each new initial route overwrites the reference. After
     * removal it is not cleared.
     */
    private var currentGrowl: GrowlRepository.Growl? = null

    init {
        // Because of the safe calls, a null event handler means neither listener is registered and
        // this class never reacts.
        navigationSdk.navigationEventHandler?.addOnInitialRouteReceivedListener(this)
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(this)
    }

    override fun onInitialRouteReceived(route: Route) {
        if (canShowInfoGrowl) {
            showInfoGrowl()
        }
    }

    private fun showInfoGrowl() {
        // Without a valid stored selection, no growl is built and currentGrowl keeps its earlier
        // value.
        val vehicleTypeSelection = getSelectedVehicleType() ?: return
        // The title is the localized label followed by " Navigation". The growl closes itself
        // after 15000 ms (15 s), and the 6 dp icon padding is converted to pixels for the current
        // display.
        val growl: GrowlRepository.Growl = GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle("${vehicleTypeSelection.getLocalizedLabel(context)} Navigation")
            .setAutoCloseDuration(GROWL_DURATION_MS)
            .setAutoClose(true)
            .setIconResource(vehicleTypeSelection.getIconResource())
            .setIconPadding(context.dpToPixel(ICON_PADDING_DP))
            .build()
        currentGrowl = growl
        growlRepository.addGrowl(growl)
    }

    private fun getSelectedVehicleType(): VehicleTypeSelection? {
        // The stored int is an ordinal into VehicleTypeSelection.entries, so reordering that enum
        // changes which type is read back. Null when no type is stored.
        val preselectionOrdinal = PreferenceManager.getInt(R.string.key_settings_vehicle_type_selection, -1)
        // getOrNull maps both the -1 default and any index past the end of the enum to null, so
        // neither case throws.
        return VehicleTypeSelection.entries.getOrNull(preselectionOrdinal)
    }

    override fun onNavigationStopped() {
        // The growl is removed on stop even if it has already closed itself, and only if one was
        // ever added.
        currentGrowl?.let {
            growlRepository.removeGrowl(it)
        }
    }

    private companion object {
        const val GROWL_DURATION_MS = 15000L
        const val ICON_PADDING_DP = 6f
    }
}
