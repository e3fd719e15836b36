/*
 * Contract for saving, reading and checking a remembered car position.
 */
package net.ixdavel.pellatia.feature.userplace.car;

import net.ixdavel.pellatia.common.Place;

public interface CarLocationRepository {

    void storeCarLocation();

    Place getCarLocation();

    boolean hasCarLocation();

}
