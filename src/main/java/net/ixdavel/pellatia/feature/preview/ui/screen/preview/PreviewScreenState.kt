/*
 * Describes everything the preview screen can show as one sealed state tree: an Uninitialized
 * state, or a Data state that is Loading, Error or Success. Every Data variant carries a
 * RouteOverview for the origin, park-and-ride and destination labels, plus RouteConfigState for
 * the vehicle and route-option dropdowns. Each state also has an optional PreviewScreenEvent.
 * Success holds the list of Journey variants and the index of the selected one.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length

sealed class PreviewScreenState {

    /**
     * Each state declares its own event; a null value means there is none.
     */
    abstract val event: PreviewScreenEvent?

    data object Uninitialized : PreviewScreenState() {

        // Typing this as Nothing? means null is the only value it can ever hold, so Uninitialized
        // can never carry an event.
        override val event: Nothing? = null
    }

    sealed class Data : PreviewScreenState() {

        /**
         * This is nullable on Data, but Loading and Error narrow it to non-null; only Success may
         * omit the route configuration.
         */
        abstract val routeConfigState: RouteConfigState?

        abstract val routeOverview: RouteOverview

        data class Loading(
            @DrawableRes val iconResId: Int,
            override val routeConfigState: RouteConfigState,
            override val routeOverview: RouteOverview,
            override val event: PreviewScreenEvent?,
        ) : Data()

        data class Error(
            val errorType: ErrorType,
            override val routeConfigState: RouteConfigState,
            override val routeOverview: RouteOverview,
            override val event: PreviewScreenEvent?,
        ) : Data()

        /**
         * selectedJourneyIndex is a position into journeys. The two booleans are plain layout
         * flags stored as given.
         */
        data class Success(
            val journeys: List<Journey>,
            val selectedJourneyIndex: Int,
            val showMultipleJourneysIndicator: Boolean,
            val reserveSubtitleSpace: Boolean,
            override val routeConfigState: RouteConfigState?,
            override val routeOverview: RouteOverview,
            override val event: PreviewScreenEvent?,
        ) : Data()
    }

    /**
     * All journey kinds share the help dialog, icon, info text and suggested flag. Each adds its
     * own travel figures, and only PublicTransport carries a third-party URI and label.
     */
    sealed class Journey {

        abstract val helpDialogState: HelpDialogState?

        abstract val icon: PellatiaIcon

        abstract val localizedInfo: String?

        abstract val isSuggested: Boolean

        data class PellatiaRoute(
            val travelDuration: Duration,
            val travelLength: Length,
            override val isSuggested: Boolean,
            override val localizedInfo: String?,
            override val helpDialogState: HelpDialogState?,
            override val icon: PellatiaIcon,
        ) : Journey()

        data class PublicTransport(
            val travelDuration: Duration,
            val transferCount: Int,
            val thirdPartyUri: String,
            val thirdPartyLabel: String,
            override val isSuggested: Boolean,
            override val localizedInfo: String?,
            override val helpDialogState: HelpDialogState?,
            override val icon: PellatiaIcon,
        ) : Journey()

        data class ParkAndRide(
            val travelDuration: Duration,
            val transferCount: Int,
            override val isSuggested: Boolean,
            override val localizedInfo: String?,
            override val helpDialogState: HelpDialogState?,
            override val icon: PellatiaIcon,
        ) : Journey()
    }

    enum class ErrorType {
        NETWORK_ERROR,

        NO_ROUTE_FOUND,

        NO_ORIGIN_AVAILABLE
    }

    data class HelpDialogState(
        val title: String,
        val subtitle: String?,
        val detailedDescription: String,
        val imageId: String?,
    )

    data class RouteOverview(
        val originLabel: String?,
        val parkAndRideLabel: String?,
        val destinationLabel: String,
        val isDetailsButtonVisible: Boolean,
    )

    /**
     * Holds two independent dropdown menus, each with its own items, button content and
     * visibility, enabled and default-selected flags.
     */
    data class RouteConfigState(
        val vehicleConfigState: DropdownMenuState,
        val routeOptionsState: DropdownMenuState,
    ) {

        data class DropdownMenuState(
            val items: List<DropdownItem>,
            val buttonContent: ButtonContent,
            val isDefaultSelected: Boolean,
            val isVisible: Boolean,
            val isEnabled: Boolean,
        )

        data class DropdownItem(
            @StringRes val labelResId: Int,
            val isChecked: Boolean,
            val leadingIcon: PellatiaIcon?,
            val type: DropdownItemType,
        )

        /**
         * One enum serves items for both menus; the prefixes split it into six vehicle values and
         * two route-option values.
         */
        enum class DropdownItemType {
            VEHICLE_CONFIG_CAR,
            VEHICLE_CONFIG_BICYCLE,
            VEHICLE_CONFIG_BUS,
            VEHICLE_CONFIG_TRUCK,
            VEHICLE_CONFIG_PEDESTRIAN,
            VEHICLE_CONFIG_MOTORHOME,
            ROUTE_OPTIONS_AVOID_TOLLS,
            ROUTE_OPTIONS_AVOID_MOTORWAYS,
        }

        /**
         * A dropdown button shows either a text string resource or a drawable icon, never both,
         * since these are exclusive subclasses.
         */
        sealed class ButtonContent {
            data class TextContent(@StringRes val labelResId: Int) : ButtonContent()
            data class IconContent(@DrawableRes val iconResId: Int) : ButtonContent()
        }
    }

    /**
     * AnimateCamera is the only event, a data object with no payload.
     */
    sealed class PreviewScreenEvent {

        data object AnimateCamera : PreviewScreenEvent()
    }
}
