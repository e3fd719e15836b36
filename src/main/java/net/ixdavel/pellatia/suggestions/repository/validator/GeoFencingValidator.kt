/*
 * Accepts a routable when no current location is known, or when its coordinates lie more than
 * maxRadius (1 km) away. With a known location, nearby routables and ones without coordinates are
 * rejected.
 */
package net.ixdavel.pellatia.suggestions.repository.validator

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator

class GeoFencingValidator(private val locationRepository: LocationRepository) : SuggestionValidator {
    override fun isValid(routable: Routable): Boolean {
        val myLocation = locationRepository.location
        // The && binds tighter than ||, so a destination 0.4 km away, or exactly 1 km away, fails.
        return myLocation == null || routable.getLatLng() != null && Geodesy.pointToPointDistance(
            myLocation.latLng,
            routable.getLatLng()!!
        ).compareTo(
            maxRadius
        ) > 0
    }

    companion object {
        private val maxRadius = Length.fromKilometers(1.0)
    }
}
