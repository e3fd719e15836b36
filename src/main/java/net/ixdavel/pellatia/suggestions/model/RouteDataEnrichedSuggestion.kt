/*
 * A suggestion that also carries a travel time and a distance, both passed in beside the routable
 * it wraps.
 */
package net.ixdavel.pellatia.suggestions.model

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable

class RouteDataEnrichedSuggestion(
    routable: Routable,
    val travelTime: Duration,
    val distance: Length
) : Suggestion(routable)
