package net.ixdavel.pellatia.navigation.fuel.provider

/**
 * The vehicle's propellant and its current consumption rate; the rate is null while unknown.
 */
interface FuelInfoProvider {
    val fuelType: String
    val fuelRate: Float?
}
