/*
 * Builds Navigation screen states by hand, passes them through NavigationInfoFactory and
 * TravelEstimateFactory, and checks the Car App Library objects that come out. Every state comes
 * from navigation(), which fixes a right turn onto Hauptstraße and a 12 km, 15 minute estimate and
 * varies only the distance to the maneuver and the secondary info. PreferenceManager is
 * initialized from R.xml.preferences_overview before each test and torn down after it, so no
 * preference state carries from one test into the next.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.navigation

import android.app.Application
import android.content.Context
import androidx.car.app.model.Distance
import androidx.car.app.navigation.model.Maneuver
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.testing.TestCarContext
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.LaneInfo.Lane.LaneTurn
import net.ixdavel.multiplatform.navigation.model.Maneuver as RouteManeuver
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenState.Navigation
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.info.NavigationInfoFactory
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.info.TravelEstimateFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What the car's navigation template shows of a navigation state: the next maneuver as the current
 * step (lanes only once they are close enough), the follow-up maneuver as the next step, and the
 * travel estimate to the destination.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationInfoTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val carContext = TestCarContext.createCarContext(context)

    @Before
    fun setUp() = PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })

    @After
    fun tearDown() = PreferenceManager.tearDown()

    /**
     * Two lanes, only the second recommended, with a length of 300 m; the tests place the maneuver
     * at 150 m, where the lanes appear, and at 450 m, where they do not.
     */
    private val lanes = LaneInfo(
        listOf(LaneInfo.Lane(listOf(LaneTurn.THROUGH), false), LaneInfo.Lane(listOf(LaneTurn.LANE_RIGHT), true)),
        Length.fromMeters(300)
    )

    /**
     * The trailing null and true are the same in every state; only the distance and secondaryInfo
     * vary between cases.
     */
    private fun navigation(distance: Double, secondaryInfo: Navigation.SecondaryInfo?) = Navigation(
        Navigation.PrimaryInfo(
            TurnInfo(TurnCommand.RIGHT, "Hauptstraße"),
            Length.fromMeters(distance),
            RouteManeuver.Cue("Hauptstraße", null)
        ),
        secondaryInfo,
        Navigation.TravelEstimate(Timestamp.fromMilliseconds(1_700_000_000_000), Length.fromMeters(12_000), Duration.fromMinutes(15)),
        null,
        true
    )

    /**
     * Any result other than a RoutingInfo fails the cast and with it the test.
     */
    private fun routingInfo(navigation: Navigation) =
        NavigationInfoFactory(carContext).createNavigationInfo(navigation) as RoutingInfo

    @Test
    fun nextManeuverIsTheCurrentStepWithItsLanesOnceTheyAreNear() {
        val near = routingInfo(navigation(150.0, Navigation.SecondaryInfo.LaneAssist(TurnCommand.RIGHT, lanes)))
        val step = near.currentStep!!
        // TurnCommand.RIGHT comes out as the car library's normal right turn, with an icon set.
        assertEquals(Maneuver.TYPE_TURN_NORMAL_RIGHT, step.maneuver!!.type)
        assertNotNull(step.maneuver!!.icon)
        assertEquals("Hauptstraße", step.cue.toString())
        // The 150 m distance comes back unchanged, in meters.
        assertEquals(Distance.create(150.0, Distance.UNIT_METERS), near.currentDistance)
        // Each car lane carries a single direction, and its recommended flag follows the Lane's
        // boolean: false for THROUGH, true for LANE_RIGHT.
        assertEquals(listOf(false, true), step.lanes.map { lane -> lane.directions.single().isRecommended })
        assertNotNull(step.lanesImage)

        // At 450 m the same lanes are left out of the step and no lanes image is set.
        val far = routingInfo(navigation(450.0, Navigation.SecondaryInfo.LaneAssist(TurnCommand.RIGHT, lanes)))
        assertTrue(far.currentStep!!.lanes.isEmpty())
        assertNull(far.currentStep!!.lanesImage)
        // A LaneAssist secondary info yields no next step; the second test gets one from a
        // FollowUpManeuver.
        assertNull(far.nextStep)
    }

    @Test
    fun followUpManeuverIsTheNextStepAndTheEstimateCountsToTheDestination() {
        val followUp = Navigation.SecondaryInfo.FollowUpManeuver(TurnInfo(TurnCommand.LEFT), Length.fromMeters(200))
        val next = routingInfo(navigation(150.0, followUp)).nextStep!!
        assertEquals(Maneuver.TYPE_TURN_NORMAL_LEFT, next.maneuver!!.type)
        // The next step's cue is built from the follow-up's 200 m distance.
        assertEquals("then in 200 m", next.cue.toString())

        val estimate = TravelEstimateFactory().createTravelEstimate(navigation(150.0, followUp).travelEstimate)
        // 12 000 m is shown as 12.0 km, the 15 minutes become 900 seconds, and the arrival
        // timestamp passes through as epoch milliseconds.
        assertEquals(Distance.create(12.0, Distance.UNIT_KILOMETERS), estimate.remainingDistance)
        assertEquals(15 * 60L, estimate.remainingTimeSeconds)
        assertEquals(1_700_000_000_000, estimate.arrivalTimeAtDestination!!.timeSinceEpochMillis)
    }
}
