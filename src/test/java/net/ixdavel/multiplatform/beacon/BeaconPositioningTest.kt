/*
 * Runs the beacon positioning pieces on hand-built data. It checks that multilateration finds the
 * point that matches the given distances. It also checks the smoothing filters, the level,
 * accuracy and altitude calculators, and matching detections to known beacons by uuid, major and
 * minor. It then checks how the location factory derives speed and heading, and how the merger
 * blends a GPS fix with a beacon fix.
 */
package net.ixdavel.multiplatform.beacon

import net.ixdavel.multiplatform.beacon.detection.repository.DetectedBeaconRepository
import net.ixdavel.multiplatform.beacon.detection.repository.factory.PropertyAdjustingBeaconFactory
import net.ixdavel.multiplatform.beacon.filter.WeightedAverageFilter
import net.ixdavel.multiplatform.beacon.filter.WeightedAverageLatLngFilter
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.DistanceBasedAccuracyCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.MajorityAltitudeCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.multilateration.MultilaterationLatLngCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.level.WeightedLevelCalculator
import net.ixdavel.multiplatform.beacon.location.factory.FilteringBeaconLocationFactory
import net.ixdavel.multiplatform.beacon.location.factory.filter.HeadingFilter
import net.ixdavel.multiplatform.beacon.location.merger.ratio.RatioLocationMerger
import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.beacon.model.DetectedBeacon
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BeaconPositioningTest {

    private val center = LatLng(52.4130, 9.6326)

    /**
     * All beacons share one uuid, major and minor, an rssi of -70 and the current time, so only
     * the position, distance, level and altitude tell them apart.
     */
    private fun beaconAt(latLng: LatLng, distance: Length, level: Int = 0, altitude: Double = 0.0) = Beacon(
        latLng = latLng, uuid = "f7826da6-4fa2-4e98-8024-bc5b71e0893e", major = 2, minor = 1,
        txPower = -69, distance = distance, rssi = -70f, timestamp = Time.currentTimeMs,
        altitude = Length.fromMeters(altitude), level = level,
    )

    @Test
    fun multilaterationFindsThePointMatchingTheDistances() {
        // The true point lies 7 m from the centre at bearing 60. Four beacons stand on a 20 m
        // circle at bearings 0, 100, 200 and 290, each given its exact distance to that point.
        val truth = Geodesy.shiftByPolarInDegrees(center, Length.fromMeters(7.0), 60.0)
        val positions = listOf(0.0, 100.0, 200.0, 290.0).map {
            Geodesy.shiftByPolarInDegrees(center, Length.fromMeters(20.0), it)
        }
        val beacons = positions.map { beaconAt(it, Geodesy.pointToPointDistance(it, truth)) }

        val result = MultilaterationLatLngCalculator().calculate(beacons)

        assertNotNull(result)
        assertTrue(Geodesy.pointToPointDistance(result!!, truth).inMeters() < 0.3)
    }

    @Test
    fun twoBeaconsSplitTheLineInTheRatioOfTheirDistances() {
        val west = Geodesy.shiftByPolarInDegrees(center, Length.fromMeters(8.0), 270.0)
        val east = Geodesy.shiftByPolarInDegrees(center, Length.fromMeters(8.0), 90.0)

        // The beacons are 16 m apart, and the distances 4 and 12 add up to exactly that, so only
        // one point on the line between them fits both.
        val result = MultilaterationLatLngCalculator().calculate(
            listOf(beaconAt(west, Length.fromMeters(4.0)), beaconAt(east, Length.fromMeters(12.0)))
        )!!

        // A quarter of the 16 m from the west beacon, i.e. 4 m west of the centre.
        assertEquals(4.0, Geodesy.pointToPointDistance(result, west).inMeters(), 0.05)
        assertEquals(12.0, Geodesy.pointToPointDistance(result, east).inMeters(), 0.05)
        // With no beacons there is no position.
        assertNull(MultilaterationLatLngCalculator().calculate(emptyList()))
    }

    @Test
    fun headingFilterAveragesAcrossNorth() {
        // The first value is taken as is. With weight 0.5, 350 and then 10 average to 0, the
        // midpoint across north, and not to 180.
        val filter = HeadingFilter(0.5f)
        assertEquals(350.0, filter.filter(350.0), 0.0)
        assertEquals(0.0, filter.filter(10.0), 0.0)
        // reset forgets the state, so the next value starts afresh.
        filter.reset()
        assertNull(filter.filteredValue)
    }

    @Test
    fun weightedAverageFiltersSmoothExponentially() {
        val filter = WeightedAverageFilter(0.3f)
        assertEquals(10f, filter.filter(10f), 0f)
        // The new value gets weight 0.3: 10 × 0.7 + 20 × 0.3 = 13.
        assertEquals(13f, filter.filter(20f), 1e-5f)

        val latLngFilter = WeightedAverageLatLngFilter(0.5f)
        latLngFilter.filter(LatLng(52.0, 9.0))
        // Each coordinate is smoothed alike: 52 halfway to 52.001 is 52.0005, and 9 halfway to
        // 9.002 is 9.001.
        val moved = latLngFilter.filter(LatLng(52.001, 9.002))
        assertEquals(52.0005, moved.latitude, 1e-9)
        assertEquals(9.001, moved.longitude, 1e-9)
    }

    @Test
    fun levelAccuracyAndAltitudeFollowTheBeacons() {
        val levels = WeightedLevelCalculator(0.3f)
        // The first reading sets level 2 as is.
        assertEquals(2, levels.calculate(listOf(beaconAt(center, Length.fromMeters(1.0), level = 2))))
        // 2.0 * 0.7 + 3.0 * 0.3 = 2.3
        assertEquals(2, levels.calculate(listOf(beaconAt(center, Length.fromMeters(1.0), level = 3))))

        val accuracy = DistanceBasedAccuracyCalculator().calculate(
            listOf(2.0, 4.0, 8.0).map { beaconAt(center, Length.fromMeters(it)) }
        )
        // Weights 0.5, 0.25, 0.25: 1 + 1 + 2
        assertEquals(4.0, accuracy.inMeters(), 1e-9)

        val altitude = MajorityAltitudeCalculator().calculate(
            listOf(6.0, 3.0, 3.0).map { beaconAt(center, Length.fromMeters(1.0), altitude = it) }
        )
        // Two of the three beacons report 3 m, so the majority wins over the single 6 m.
        assertEquals(3.0, altitude!!.inMeters(), 0.0)
    }

    @Test
    fun detectionsAreMatchedToKnownBeaconsRegardlessOfUuidCase() {
        // The known beacon's uuid is upper-case while the detections are lower-case. Matching
        // still succeeds, and only minor 55 is known.
        val known = BeaconInfo.Beacon(
            latLng = center, uuid = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", major = 2, minor = 55,
            altitude = Length.fromMeters(4.0), level = 1,
        )
        val repository = DetectedBeaconRepository(PropertyAdjustingBeaconFactory())
        repository.onBeaconInfoUpdated(
            listOf(BeaconInfo("venue", BeaconInfo.ScanArea(center, Length.fromKilometers(1.0)), listOf(known)))
        )
        val reported = mutableListOf<List<Beacon>>()
        repository.addOnBeaconsUpdatedListener { reported += it }

        // Minor 99 has no known beacon, so it is dropped and the report holds one beacon.
        repository.onBeaconDetected(
            listOf(
                DetectedBeacon("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 2, 55, -71.5f, -59, Length.fromMeters(3.5)),
                DetectedBeacon("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 2, 99, -80f, -59, Length.fromMeters(9.0)),
            )
        )

        assertEquals(1, reported.size)
        val beacon = reported.single().single()
        assertEquals(center, beacon.latLng)
        assertEquals(1, beacon.level)
        assertEquals(4.0, beacon.altitude.inMeters(), 0.0)
        // Distance and rssi come from the detection, while position, level and altitude come from
        // the known beacon.
        assertEquals(3.5, beacon.distance.inMeters(), 0.0)
        assertEquals(-71.5f, beacon.rssi, 0f)
        // Detected beacons are kept under the known beacon's composedId.
        assertEquals(setOf(known.composedId), repository.beacons.keys)
    }

    @Test
    fun beaconsHeardInSeparateCallbacksAreAllReported() {
        val known = listOf(55, 56).map {
            BeaconInfo.Beacon(
                latLng = center, uuid = "f7826da6-4fa2-4e98-8024-bc5b71e0893e", major = 2, minor = it,
                altitude = Length.fromMeters(4.0), level = 1,
            )
        }
        val repository = DetectedBeaconRepository(PropertyAdjustingBeaconFactory())
        repository.onBeaconInfoUpdated(
            listOf(BeaconInfo("venue", BeaconInfo.ScanArea(center, Length.fromKilometers(1.0)), known))
        )
        val reported = mutableListOf<List<Beacon>>()
        repository.addOnBeaconsUpdatedListener { reported += it }

        // The scanner reports each beacon in a callback of its own, well within the maximal age.
        known.forEach {
            repository.onBeaconDetected(listOf(DetectedBeacon(it.uuid, 2, it.minor, -70f, -59, Length.fromMeters(3.0))))
        }

        // The last report holds both beacons, so detections from earlier callbacks are kept rather
        // than replaced.
        assertEquals(known.map { it.composedId }.toSet(), reported.last().map { it.composedId }.toSet())
    }

    @Test
    fun factoryDerivesSpeedAndHeadingFromThePreviousLocation() {
        // With filter weight 1 the new position passes through unsmoothed, so the speed reflects
        // the full 5 m step.
        val factory = FilteringBeaconLocationFactory(
            latLngCalculator = MultilaterationLatLngCalculator(),
            accuracyCalculator = DistanceBasedAccuracyCalculator(),
            altitudeCalculator = MajorityAltitudeCalculator(),
            levelCalculator = WeightedLevelCalculator(0.5f),
            latLngFilter = WeightedAverageLatLngFilter(1f),
        )
        val next = Geodesy.shiftByPolarInDegrees(center, Length.fromMeters(5.0), 90.0)
        // The previous fix, 1.5 s old, at the centre, is what speed and heading are measured from.
        val previous = BeaconLocation(
            timestamp = Time.currentTimeMs - 1500, latLng = center, level = 0, beacons = emptyList()
        )

        val location = factory.create(previous, listOf(beaconAt(next, Length.fromMeters(1.0))))!!

        // 5 m in 1.5 s is 12 km/h, above the 10 km/h minimum, so a heading (east) is given.
        assertEquals(12.0, location.speed!!.inKmh(), 0.3)
        assertEquals(90.0, location.heading!!, 0.5)
        assertEquals("beacon", location.provider)
        // The level comes from the single beacon, at level 0.
        assertEquals(0, location.level)

        // Too slow: zero speed and no heading.
        val slow = factory.create(
            BeaconLocation(timestamp = Time.currentTimeMs - 10_000, latLng = center, level = 0, beacons = emptyList()),
            listOf(beaconAt(next, Length.fromMeters(1.0)))
        )!!
        // 5 m in 10 s is 1.8 km/h, below the minimum, so the speed reads zero and no heading is
        // given.
        assertEquals(Speed.ZERO, slow.speed)
        assertNull(slow.heading)
    }

    @Test
    fun mergerBlendsGpsAndBeaconByTheRatio() {
        // The ratio is the beacon's share of the blend, so the GPS fix gets 0.75.
        val merger = RatioLocationMerger(object : RatioLocationMerger.RatioProvider {
            override fun getRatio(gps: Location, beacon: BeaconLocation): Float = 0.25f
        })
        val gps = Location(provider = "gps", latLng = LatLng(52.0, 9.0), accuracy = Length.fromMeters(20.0))
        val beacon = BeaconLocation(
            latLng = LatLng(52.004, 9.004), accuracy = Length.fromMeters(4.0), level = 2, beacons = emptyList()
        )

        val merged = merger.merge(gps, beacon)

        assertEquals("hybrid", merged.provider)
        // 52 + 0.25 × 0.004 = 52.001, and likewise 9 + 0.25 × 0.004 = 9.001.
        assertEquals(52.001, merged.latLng.latitude, 1e-9)
        assertEquals(9.001, merged.latLng.longitude, 1e-9)
        // 20 × 0.75 + 4 × 0.25 = 15 + 1 = 16 m.
        assertEquals(16.0, merged.accuracy!!.inMeters(), 1e-9)
        // The level comes from the beacon fix, since the GPS fix carries none.
        assertEquals(2, merged.level)
    }
}
