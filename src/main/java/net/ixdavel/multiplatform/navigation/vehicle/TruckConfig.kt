package net.ixdavel.multiplatform.navigation.vehicle

/**
 * A truck; routes for it take its size, weight and trailers into account.
 */
data class TruckConfig(
    override val properties: VehicleConfig.Properties = VehicleConfig.Properties(dimensions = null, weightKg = null),
    val numberOfTrailers: Int = 0,
) : VehicleConfig {

    override val name: String
        get() = KEY_TRUCK
}
