/*
 * Lists the vehicle types offered for navigation and maps each to a label and an icon resource.
 * Both mappings are exhaustive when expressions, so adding a constant without extending them fails
 * to compile.
 */
package net.ixdavel.pellatia.feature.navigation.vehicle

import android.content.Context

import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.pellatia.feature.navigation.R

/**
 * Declaration order fixes each ordinal and the order returned by entries or values().
 */
enum class VehicleTypeSelection {
    CAR, MOTORHOME, BUS, TRUCK, BICYCLE, PEDESTRIAN;

    /**
     * Resolves the string through the given Context on every call, so the text follows that
     * Context's resources and locale.
     */
    fun getLocalizedLabel(context: Context): String {
        return context.getString(
            when (this) {
                CAR -> R.string.feature_navigation_vehicle_type_car
                MOTORHOME -> R.string.feature_navigation_vehicle_type_motorhome
                BUS -> R.string.feature_navigation_vehicle_type_bus
                TRUCK -> R.string.feature_navigation_vehicle_type_truck
                BICYCLE -> R.string.feature_navigation_vehicle_type_bicycle
                PEDESTRIAN -> R.string.feature_navigation_vehicle_type_pedestrian
            }
        )
    }

    fun getIconResource(): Int = when (this) {
        CAR -> PellatiaIcon.VehicleCar.resId
        MOTORHOME -> PellatiaIcon.VehicleMotorhome.resId
        BUS -> PellatiaIcon.VehicleBus.resId
        TRUCK -> PellatiaIcon.VehicleTruck.resId
        BICYCLE -> PellatiaIcon.VehicleBike.resId
        // PEDESTRIAN alone takes its icon from this module's drawables rather than from PellatiaIcon,
        // so restyling PellatiaIcon leaves it unchanged.
        PEDESTRIAN -> R.drawable.ic_settings_vehicle_type_pedestrian
    }

}
