/*
 * Checks the geodesy helpers on known values: great-circle distances, compass headings, shifting a
 * point by distance and bearing, heading arithmetic that wraps at north, and projecting a point
 * onto a segment.
 */
package net.ixdavel.multiplatform.core.geodesy

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import org.junit.Assert.assertEquals
import org.junit.Test

class GeodesyTest {

    private val hannover = LatLng(52.3759, 9.7320)
    private val cologne = LatLng(50.9375, 6.9603)

    @Test
    fun `distances are great-circle distances on the earth`() {
        // One degree of latitude on a 6371 km sphere is about 111195 m.
        assertEquals(111195.0, Geodesy.pointToPointDistance(LatLng(0.0, 10.0), LatLng(1.0, 10.0)).inMeters(), 1.0)
        // Hannover to Cologne, about 249 km as the crow flies.
        assertEquals(249.0, Geodesy.pointToPointDistance(hannover, cologne).inKilometers(), 1.0)
        // The distance is the same in both directions.
        assertEquals(Geodesy.pointToPointDistance(hannover, cologne), Geodesy.pointToPointDistance(cologne, hannover))
    }

    @Test
    fun `headings point clockwise from north`() {
        // The four cardinal directions give 0, 90, 180 and 270.
        assertEquals(0.0, Geodesy.getHeading(LatLng(52.0, 9.0), LatLng(53.0, 9.0)), 1e-9)
        assertEquals(90.0, Geodesy.getHeading(LatLng(0.0, 9.0), LatLng(0.0, 10.0)), 1e-9)
        assertEquals(180.0, Geodesy.getHeading(LatLng(53.0, 9.0), LatLng(52.0, 9.0)), 1e-9)
        assertEquals(270.0, Geodesy.getHeading(LatLng(0.0, 10.0), LatLng(0.0, 9.0)), 1e-9)
    }

    @Test
    fun `shifting by distance and heading lands where distance and heading lead back`() {
        // Shifting 10 km to the south-east must measure back as 10 km at bearing 135.
        val shifted = Geodesy.shiftByPolarInDegrees(hannover, Length.fromKilometers(10), 135.0)

        assertEquals(10000.0, Geodesy.pointToPointDistance(hannover, shifted).inMeters(), 0.01)
        assertEquals(135.0, Geodesy.getHeading(hannover, shifted), 0.1)
        assertEquals(0.0, Geodesy.pointToPointDistance(hannover, Geodesy.shiftByPolarInDegrees(hannover, Length.ZERO, 0.0)).inMeters(), 1e-6)
    }

    @Test
    fun `headings wrap around north`() {
        // The delta is the smaller angle either way round, so it is never more than 180.
        assertEquals(20.0, Geodesy.getHeadingDelta(350.0, 10.0), 1e-9)
        assertEquals(20.0, Geodesy.getHeadingDelta(10.0, 350.0), 1e-9)
        assertEquals(180.0, Geodesy.getHeadingDelta(0.0, 180.0), 1e-9)
        // Sums wrap into 0 to 360: 350 + 20 = 370 becomes 10, and 5 − 10 = −5 becomes 355.
        assertEquals(10.0, Geodesy.addHeading(350.0, 20.0), 1e-9)
        assertEquals(355.0, Geodesy.addHeading(5.0, -10.0), 1e-9)
    }

    @Test
    fun `points project onto the nearest point of a segment, its ends included`() {
        val start = LatLng(52.0, 9.0)
        val end = LatLng(52.0, 9.01)

        // A point 0.001° north of the segment's middle projects straight down onto the middle.
        val between = Geodesy.projectPointOntoSegment(LatLng(52.001, 9.005), start, end)
        assertEquals(52.0, between.latitude, 1e-6)
        assertEquals(9.005, between.longitude, 1e-6)
        // A point west of the start lies beyond that end, so it projects onto the start itself.
        assertEquals(0.0, Geodesy.pointToPointDistance(start, Geodesy.projectPointOntoSegment(LatLng(52.0, 8.99), start, end)).inMeters(), 1e-6)
        // 0.001° of latitude is about 111.2 m.
        assertEquals(111.2, Geodesy.distanceFromPointOntoSegment(LatLng(52.001, 9.005), start, end).inMeters(), 0.5)
    }
}
