/*
 * Wraps a Routable as an extendable suggestion whose id always mirrors routable.id.
 */
package net.ixdavel.pellatia.feature.suggestions.model

import net.ixdavel.multiplatform.navigation.model.Routable

open class Suggestion(val routable: Routable){
    val id : String get() = routable.id
}
