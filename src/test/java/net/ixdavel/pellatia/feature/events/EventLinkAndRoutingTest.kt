/*
 * Covers the event feature from a link to arrival: parsing an event link into an EventIntent, the
 * extra routing parameters a route request to an event routable carries, and how events at one
 * place are filtered and ordered. A shared event builder varies only the point-of-interest flag
 * and the start and notification times, and always uses the id "fair-1" and the single driver role
 * with its one parking area. One test opens the info fragment with no event at all. The last test
 * runs the whole map screen: link, info, hint dialog, role, parking area, route, arrival dialog
 * and feedback form, down to the logged answers.
 */
package net.ixdavel.pellatia.feature.events

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.composeRoot
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Venue
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackFragment
import net.ixdavel.pellatia.feature.events.info.InfoFragment
import net.ixdavel.pellatia.feature.events.info.NavigationInfoDialog
import net.ixdavel.pellatia.feature.events.intent.EventIntent
import net.ixdavel.pellatia.feature.events.intent.EventIntentParser
import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectionFragment
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class EventLinkAndRoutingTest {

    /**
     * Parking area "p7"; the link and routing tests expect this id back as parkingAreaId.
     */
    private val northParking = Event.ParkingArea("p7", "North", true, LatLng(50.95, 6.98))
    /**
     * The only role of the built event, offering just northParking; its id is what the routing
     * parameters carry under "role".
     */
    private val driver = Event.Role("driver", "Driver", null, null, "Where do you park?", null, listOf(northParking))

    // Images are made only by the event data source; none is needed here.
    private val noImage = Event.Image::class.java.declaredConstructors.single().newInstance(null, null) as Event.Image

    /**
     * Every event built here has id "fair-1", one role and no web links; only the three parameters
     * change between calls.
     */
    private fun event(poi: Boolean = false, start: Long? = null, notification: Long? = null) = Event(
        "fair-1", "Trade fair", null, "", Venue("hall", "Hall 8", "Messeplatz 1"), "",
        noImage, noImage, start, null, null, notification,
        LatLng(50.94, 6.97), "Your role", null, listOf(driver), listOf(), poi, webLinks = listOf()
    )

    /**
     * Puts the routable in as the destination of a car route request from a fixed origin and
     * returns the parameters the provider adds for it.
     */
    private fun routingParameters(destination: Routable): Map<String, String> =
        EventRoutingParamProvider().getRoutingParameters(
            RouteProvider.RouteRequest(
                Location(latLng = LatLng(50.0, 7.0)),
                RouteProvider.RouteRequest.Destination(destination),
                VehicleConfig.Templates.CAR
            )
        )

    @Test
    fun eventLinkGivesTheEventIdRoleAndParkingArea() {
        // Role and parking area are expected by query parameter name, so their order in the link
        // does not matter and the extra bare parameter is ignored; EventIntent takes the event id,
        // then the parking area, then the role.
        assertEquals(
            EventIntent("fair-1", "p7", "driver"),
            EventIntentParser.parse(Uri.parse("https://pellatia.to/events/fair-1?role=driver&parkingAreaId=p7&utm"))
        )
        // With no query, both role and parking area are expected to be null rather than to fail
        // the parse.
        assertEquals(EventIntent("fair-1", null, null), EventIntentParser.parse(Uri.parse("https://pellatia.to/events/fair-1")))
    }

    @Test
    fun routeToAnEventCarriesTheChosenRoleAndParkingArea() {
        // A plain event carries only its id; role and parking area appear only once they are
        // chosen.
        assertEquals(mapOf("featuredEventId" to "fair-1"), routingParameters(event()))
        assertEquals(
            mapOf("featuredEventId" to "fair-1", "role" to "driver"),
            routingParameters(RoleSelectedEvent(event(), driver))
        )
        // Choosing a parking area adds its id next to the role.
        val parked = ParkingAreaSelectedEvent(event(), driver, northParking)
        assertEquals(mapOf("featuredEventId" to "fair-1", "role" to "driver", "parkingAreaId" to "p7"), routingParameters(parked))
        // The route leads to the parking area, not to the event itself.
        assertEquals(northParking.latLng, parked.latLng)
        // The point-of-interest variant is expected to give exactly the same three parameters.
        assertEquals(
            mapOf("featuredEventId" to "fair-1", "role" to "driver", "parkingAreaId" to "p7"),
            routingParameters(ParkingAreaSelectedPoi(event(poi = true), driver, northParking))
        )
    }

    @Test
    fun theMapPicksAmongEventsAtOnePlaceWithoutFailingOnMissingTimes() {
        // Announced, but without an end: not counted as upcoming rather than failing the whole layer.
        assertFalse(EventUtils.isUpcomingEvent(event(notification = System.currentTimeMillis() - 1000)))
        // Points of interest come first, and two of them order by their start like other events.
        val comparator = EventComparator()
        val early = event(poi = true, start = 1_000_000L)
        val late = event(poi = true, start = 2_000_000L)
        // The comparator is expected to return exactly -1 and 1, not just any negative or positive
        // value, in both directions.
        assertEquals(listOf(-1, 1), listOf(comparator.compare(early, late), comparator.compare(late, early)))
        // A point of interest starting at 2_000_000 still sorts before a plain event starting
        // earlier, at 500_000.
        assertEquals(-1, comparator.compare(late, event(start = 500_000L)))
    }

    @Test
    fun anEventInfoWithoutItsEventShowsNoListInsteadOfFailing() {
        // The activity is built without setting up first, so the app theme is in place before its
        // views are created.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(net.ixdavel.pellatia.R.style.AppTheme)
        val activity = controller.setup().get()
        // An empty Bundle: the fragment gets no event argument.
        val info = InfoFragment().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, info).addToBackStack(null).commit()
        // Running the main looper makes the committed transaction execute, so the fragment has a
        // view to inspect.
        shadowOf(Looper.getMainLooper()).idle()
        // An adapter must be set even without an event; the !! fails the test otherwise, and it
        // must hold zero items.
        assertEquals(0, info.requireView().findViewById<RecyclerView>(R.id.eventInfoRecyclerView).adapter!!.itemCount)
    }

    /**
     * As the map screen joins it: an event link opens the event's info; its start asks for
     * the role and the parking area, whose route is then driven; arriving asks how the way there
     * was, and the form's answers go to the online log.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun anEventLinkLeadsThroughRoleAndParkingChoiceToTheRouteAndOnArrivalToTheFeedbackForm() {
        // The screen is opened with a VIEW intent for the event link; use closes the run even when
        // an assertion fails.
        MapScreenRun(Intent(Intent.ACTION_VIEW, Uri.parse("https://pellatia.to/events/event-concert"))).use { run ->
            run.locate(LatLng(52.37, 9.73))
            // Clicks need the info fragment's view, so the test waits for it rather than only for
            // the fragment.
            val info = run.awaitSlowly { run.fragment<InfoFragment>()?.view }
            info.findViewById<View>(R.id.startNavigation).performClick()
            // The concert is tomorrow: a hint first, whose start goes ahead.
            run.await { (run.map.supportFragmentManager.findFragmentByTag(NavigationInfoDialog.DIALOG_TAG) as? DialogFragment)?.dialog }
                .findViewById<View>(R.id.startNavigation).performClick()
            // The role is chosen by id, as the role sheet would report it.
            run.await { run.fragment<RoleSelectionFragment>() }.onRoleSelected("role-visitor")
            val parkingSheet = run.await { run.fragment<ParkingAreaSelectionFragment>() }.requireView().composeRoot()!!
            // Exactly one merged semantics node must show "P1 Nord"; single() fails on none or
            // several, and invoking its click action picks that parking area.
            parkingSheet.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).single { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "P1 Nord" }
            }.config[SemanticsActions.OnClick].action!!.invoke()

            // The navigation destination must be the parking-area variant, which carries the
            // event, the role and the parking area together.
            val destination = run.awaitSlowly { run.map.navigationSdk.navigationState?.destination as? ParkingAreaSelectedEvent }
            assertEquals(listOf("event-concert", "role-visitor", "parking-p1"), listOf(destination.id, destination.role.id, destination.parkingAreaId))

            // The program's own arrival keyword; the entrances and the form come from the backend on the way.
            run.idle(1000)
            run.map.showSearch("#arrive", null)
            // Answering no in the arrival dialog is expected to open the feedback form.
            run.awaitSlowly { run.map.supportFragmentManager.findFragmentByTag("EventDestinationReachedDialog") as? EventDestinationReachedDialog }.onNo()
            val form = run.await { run.fragment<EventFeedbackFragment>()?.view }
            // The form is expected to list two entries.
            assertEquals(2, form.findViewById<ViewGroup>(R.id.feedback_scroll_content).childCount)
            // The form covers the map screen: above its send button its own background shows.
            val picture = run.draw()
            // Window coordinates of the send button; index 1 is its top edge.
            val send = IntArray(2).apply { form.findViewById<View>(R.id.send).getLocationInWindow(this) }
            // A pixel 20 px above the button, centred horizontally, must be white, so the map does
            // not show through the form there.
            assertEquals(Color.WHITE, picture.getPixel(picture.width / 2, send[1] - 20))
            form.findViewById<View>(R.id.send).performClick()
            // The recorded logs are read over HTTP until they contain the feedback results, and
            // are then checked for the form and the event id.
            val logs = run.awaitSlowly {
                URL("http://localhost:8480/standin/records/logs").readText().takeIf { "FeedbackResults" in it }
            }
            // The whole log is the failure message, so a mismatch shows what was recorded.
            assertTrue(logs, "EventRoutingFeedback" in logs && "event-concert" in logs)
        }
    }
}
