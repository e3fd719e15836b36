/*
 * Describes a vehicle by name and properties, with string keys for vehicle kinds, ready-made
 * templates and optional dimensions and weight.
 */
package net.ixdavel.multiplatform.navigation.vehicle

import net.ixdavel.multiplatform.core.units.Length

const val KEY_CAR = "car"
const val KEY_BUS = "bus"
const val KEY_BICYCLE = "bicycle"
const val KEY_MOTORBIKE = "motorbike"
const val KEY_PEDESTRIAN = "pedestrian"
const val KEY_VAN = "van"
const val KEY_TRUCK = "truck"

/**
 * Lets old references to the top-level Templates still compile while pointing at
 * VehicleConfig.Templates.
 */
@Deprecated("Use VehicleConfig.Templates instead", replaceWith = ReplaceWith("VehicleConfig.Templates"))
typealias Templates = VehicleConfig.Templates

interface VehicleConfig {
    val name: String
    val properties: Properties

    /**
     * Each template is a single shared instance.
     */
    object Templates {
        val CAR = GenericVehicleConfig("car")
        val BUS = GenericVehicleConfig("bus")
        val BICYCLE = GenericVehicleConfig("bicycle")
        val MOTORBIKE = GenericVehicleConfig("motorbike")
        val PEDESTRIAN = GenericVehicleConfig("pedestrian")
        /**
         * CAMPERVAN takes the name "van", the same text as KEY_VAN.
         */
        val CAMPERVAN = GenericVehicleConfig("van")
        val TRUCK = TruckConfig()
    }

    /**
     * Dimensions and weight may be null, and additionalData is an empty map unless given.
     */
    data class Properties(
        val dimensions: Dimensions?,
        val weightKg: Double?,
        val additionalData: Map<String, String> = emptyMap()
    )

    data class Dimensions(
        val width: Length,
        val height: Length,
        val length: Length,
    )
}
