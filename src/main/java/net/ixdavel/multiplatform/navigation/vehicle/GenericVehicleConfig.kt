package net.ixdavel.multiplatform.navigation.vehicle

/**
 * A vehicle known by its type name alone ("car", "bus", ...), unless properties are given.
 */
data class GenericVehicleConfig(
    override val name: String,
    override val properties: VehicleConfig.Properties = VehicleConfig.Properties(dimensions = null, weightKg = null),
) : VehicleConfig
