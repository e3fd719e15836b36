/*
 * A search entry that wraps a Routable chosen by raw coordinates. It exposes the Routable as the
 * entry's entity, shows no action button, and builds its display label from the Routable's
 * latitude and longitude rather than returning the label passed to the constructor.
 */
package net.ixdavel.pellatia.search.provider;

import java.util.Locale;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry;

class GeoCoordinateSearchEntry extends SearchEntry {
    private final Routable routable;

    public GeoCoordinateSearchEntry(Routable routable, String label) {
        super(label);
        this.routable = routable;
    }

    public Routable getRoutable() {
        return routable;
    }

    @Override
    public Object getEntity() {
        return routable;
    }

    @Override
    public ActionButtonType getActionButtonType() {
        return ActionButtonType.NONE;
    }

    /**
     * The label is rebuilt on every call from the current coordinates. For example, latitude 52.5
     * and longitude 13.4 produce "Koordinate, 52.5, 13.4".
     */
    @Override
    public String getLabel() {
        return String.format(
                Locale.US,
                "Koordinate, %s, %s",
                routable.getLatLng().getLatitude(),
                routable.getLatLng().getLongitude());
    }
}
