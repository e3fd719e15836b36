/*
 * Sends lane assist feedback: a yes/no rating for a route waypoint, with an optional polyline that
 * defaults to empty.
 */
package net.ixdavel.pellatia.navigation.lane.report

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route

interface ReportClient {

    fun report(positive: Boolean, milestone: Route.Waypoint, polyline: List<LatLng> = emptyList())
}
