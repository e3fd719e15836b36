package net.ixdavel.pellatia.feature.navigation.vehicle;

import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig;

/**
 * Supplies the vehicle setup handed to the route-based suggestion repository.
 */
public interface VehicleConfigProvider {

    /**
     * get the current configured {@link VehicleConfig}
     *
     * @return the {@link VehicleConfig}
     */
    VehicleConfig getVehicleConfig();
}
