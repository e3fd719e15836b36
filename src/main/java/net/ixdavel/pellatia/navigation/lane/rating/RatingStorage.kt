/*
 * Saves and reads a per-waypoint positive or negative rating, nullable on read.
 */
package net.ixdavel.pellatia.navigation.lane.rating

import net.ixdavel.multiplatform.navigation.model.Route

interface RatingStorage {
    fun store(waypoint: Route.Waypoint, positive: Boolean)

    fun getRating(waypoint: Route.Waypoint): Boolean?
}
