package net.ixdavel.pellatia.core.common.geocoding;

import net.ixdavel.multiplatform.navigation.model.Routable;

public interface RoutableGeoCoder {

    /**
     * Returns true if this place object needs geocoding
     */
    boolean isGeoCodingNeeded(Routable routable);

    /**
     * Can throw any exception, so callers must handle a failed lookup.
     */
    Routable geoCode(Routable routable) throws Exception;

}
