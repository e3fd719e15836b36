/*
 * Wraps a routable as a suggestion whose id is always the routable's id.
 */
package net.ixdavel.pellatia.suggestions.model

import net.ixdavel.multiplatform.navigation.model.Routable

open class Suggestion(
    val routable: Routable
) {
    val id: String
        get() = routable.id
}
