/*
 * Extends Suggestion with a travel time and a distance, kept as read-only fields alongside the
 * wrapped Routable.
 */
package net.ixdavel.pellatia.feature.suggestions.model

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable

class RouteDataEnrichedSuggestion(routable: Routable, val travelTime : Duration, val distance : Length) : Suggestion(routable)
