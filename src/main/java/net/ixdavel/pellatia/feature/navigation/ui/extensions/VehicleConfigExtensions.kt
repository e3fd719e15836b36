/*
 * Maps a VehicleConfig to the drawable and string resources that represent it in the UI. Five
 * named templates get their own resources, and any other config is shown as a car.
 */
package net.ixdavel.pellatia.feature.navigation.ui.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.feature.navigation.R

@DrawableRes
fun VehicleConfig.getIconResource(): Int {
    // when compares by equality, so only configs equal to a listed template match. Any other
    // config, including ones built outside Templates, falls through to the car icon.
    return when (this) {
        VehicleConfig.Templates.BUS -> PellatiaIcon.VehicleBus.resId

        VehicleConfig.Templates.TRUCK -> PellatiaIcon.VehicleTruck.resId

        VehicleConfig.Templates.CAMPERVAN -> PellatiaIcon.VehicleMotorhome.resId

        VehicleConfig.Templates.BICYCLE -> PellatiaIcon.VehicleBike.resId

        // Pedestrian uses this module's own drawable; the other icons come from PellatiaIcon.
        VehicleConfig.Templates.PEDESTRIAN -> R.drawable.ic_settings_vehicle_type_pedestrian

        else -> PellatiaIcon.VehicleCar.resId
    }
}

@StringRes
fun VehicleConfig.getLabelResource(): Int {
    // Uses the same branches and car fallback as getIconResource so icon and label stay paired;
    // CAMPERVAN gets the motorhome label, matching its motorhome icon.
    return when (this) {
        VehicleConfig.Templates.BUS -> R.string.feature_navigation_vehicle_type_bus

        VehicleConfig.Templates.TRUCK -> R.string.feature_navigation_vehicle_type_truck

        VehicleConfig.Templates.CAMPERVAN -> R.string.feature_navigation_vehicle_type_motorhome

        VehicleConfig.Templates.BICYCLE -> R.string.feature_navigation_vehicle_type_bicycle

        VehicleConfig.Templates.PEDESTRIAN -> R.string.feature_navigation_vehicle_type_pedestrian

        else -> R.string.feature_navigation_vehicle_type_car
    }
}
