/*
 * Geographic rectangle given by two corners, with a test for whether a position lies inside it,
 * edges included.
 */
package net.ixdavel.pellatia.core;

import net.ixdavel.pellatia.core.units.GeoPosition;

@Deprecated
public class BoundingBox {
    private final GeoPosition topLeft;
    private final GeoPosition bottomRight;

    public BoundingBox(final GeoPosition topLeft, final GeoPosition bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public GeoPosition getBottomRight() {
        return bottomRight;
    }

    public GeoPosition getTopLeft() {
        return topLeft;
    }

    public boolean contains(final GeoPosition position) {
        // Inside means topLeft latitude <= lat <= bottomRight latitude and bottomRight longitude
        // <= lng <= topLeft longitude; for example, corners (10, 20) and (30, 5) contain (15, 12).
        return (position.getLatitude() <= bottomRight.getLatitude()
                && position.getLatitude() >= topLeft.getLatitude())
                && (position.getLongitude() >= bottomRight.getLongitude()
                && position.getLongitude() <= topLeft.getLongitude());
    }

}
