/*
 * Supplies the RouteOptions that routing uses, as a read-only property.
 */
package net.ixdavel.pellatia.feature.navigation.options

import net.ixdavel.multiplatform.navigation.routing.RouteOptions

interface RouteOptionsProvider {
    val routeOptions: RouteOptions
}
