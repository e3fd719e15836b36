/*
 * Lists the vehicle types offered in settings and maps each one to a localized label and an icon
 * drawable. Both mappings use exhaustive when expressions, so a new constant also needs a new
 * entry in each.
 */
package net.ixdavel.pellatia.preferences

import android.content.Context

import net.ixdavel.pellatia.R

enum class VehicleTypeSelection {
    CAR,
    BUS,
    TRUCK,
    BICYCLE,
    PEDESTRIAN,
    ;

    fun getLocalizedLabel(context: Context): String {
        val stringResId =
            when (this) {
                CAR -> R.string.vehicle_type_car
                BUS -> R.string.vehicle_type_bus
                TRUCK -> R.string.vehicle_type_truck
                BICYCLE -> R.string.vehicle_type_bicycle
                PEDESTRIAN -> R.string.vehicle_type_pedestrian
            }
        // Resolved through the given context, so the label follows that context's locale and
        // resources.
        return context.getString(stringResId)
    }

    fun getIconResource(): Int =
        when (this) {
            CAR -> R.drawable.ic_settings_vehicle_type_car
            BUS -> R.drawable.ic_settings_vehicle_type_bus
            TRUCK -> R.drawable.ic_settings_vehicle_type_truck
            BICYCLE -> R.drawable.ic_settings_vehicle_type_bike
            PEDESTRIAN -> R.drawable.ic_settings_vehicle_type_pedestrian
        }
}
