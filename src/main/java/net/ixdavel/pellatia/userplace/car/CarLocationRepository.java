/*
 * Contract to save, read and check for one stored car location.
 */
package net.ixdavel.pellatia.userplace.car;

import net.ixdavel.pellatia.common.Place;

public interface CarLocationRepository {

    void storeCarLocation();

    Place getCarLocation();

    boolean hasCarLocation();
}
