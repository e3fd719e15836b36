/*
 * Validator that accepts every routable while the location repository has no location. Otherwise
 * it accepts only routables that have coordinates lying more than one kilometre from the current
 * location, measured point to point. Nearby destinations and those without coordinates are
 * therefore rejected.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.validator

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator

class GeoFencingValidator(private val locationRepository: LocationRepository) :
    SuggestionValidator {

    override fun isValid(routable: Routable): Boolean {
        val location: Location? = locationRepository.location
        return (location == null
                || (routable.latLng != null
                && Geodesy.pointToPointDistance(location.latLng, routable.latLng!!) > MAX_RADIUS))
    }

    companion object {
        private val MAX_RADIUS: Length = Length.fromKilometers(1.0)
    }
}
