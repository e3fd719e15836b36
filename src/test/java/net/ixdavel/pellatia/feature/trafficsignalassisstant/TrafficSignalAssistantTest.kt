package net.ixdavel.pellatia.feature.trafficsignalassisstant

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toOffset
import androidx.lifecycle.ViewModelProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.DisplayState
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.composeRoot
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistant
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistantState
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistantViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A traffic light ahead on the route shows its panel in the place of the speed sign. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class, qualifiers = "w411dp-h891dp")
class TrafficSignalAssistantTest {

    @Test
    fun aLightAheadShowsItsPanelAsWideAsTheSpeedSign() = MapScreenRun().use { run ->
        run.locate(LatLng(52.378, 9.73))
        // The backend's route turns east at a light 220 m to the north.
        run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.38, 9.75), "East"))
        run.awaitSlowly { run.map.navigationSdk.navigationState?.route }
        val assistant = ViewModelProvider(run.map)[TrafficSignalAssistantViewModel::class.java]
        val decor = run.map.window.decorView
        // Driving north towards the light until its panel has shown for a while. Its value line (speed or
        // countdown) fills the panel's width: no wider than the speed sign (56 dp) that it alternates with.
        var step = 0
        var shown = false
        val values = run.awaitSlowly {
            step++
            run.locate(LatLng(52.378 + step * 0.00005, 9.73), speed = 10f)
            run.draw()
            val lines = decor.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() in setOf("km/h", "mph", "sec") }
            lines.takeIf { shown && assistant.state.value != null && it.isNotEmpty() }.also { shown = assistant.state.value != null }
        }
        assertTrue(values.all { it.layoutInfo.parentInfo!!.width <= 56 * run.map.resources.displayMetrics.density })
    }

    /**
     * With imperial units chosen, the recommended speed is in mph like the speed beside it. The stand-in's
     * phases follow the wall clock, so the light's state from the run is handed on with a 50 km/h advice.
     */
    @Test
    fun theRecommendedSpeedFollowsImperialUnits() = MapScreenRun().use { run ->
        PreferenceManager.storeString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key, "IMPERIAL")
        run.locate(LatLng(52.378, 9.73))
        run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.38, 9.75), "East"))
        run.awaitSlowly { run.map.navigationSdk.navigationState?.route }
        val assistant = ViewModelProvider(run.map)[TrafficSignalAssistantViewModel::class.java]
        val component = TrafficSignalAssistantViewModel::class.java.getDeclaredField("trafficSignalAssistantComponent")
            .apply { isAccessible = true }.get(assistant) as TrafficSignalAssistantComponent
        var step = 0
        val light = run.awaitSlowly {
            step++
            run.locate(LatLng(52.378 + step * 0.00005, 9.73), speed = 10f)
            component.activeTrafficSignalState
        }
        assistant.onActiveTrafficSignalUpdated(light.copy(displayState = DisplayState.SpeedAdvice(Speed.fromMs(10), Speed.fromKmh(50))))
        assertEquals("31", (assistant.state.value as TrafficSignalAssistantState.SpeedAdvice).speedRecommendation)
    }

    /** The countdown's traffic light sits in the middle of its ring. */
    @Test
    fun theCountDownCentresTheLightInItsRing() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(darkMode = false) { TrafficSignalAssistant(TrafficSignalAssistantState.CountDown("12", 0.5f), Modifier.width(72.dp)) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val light = activity.window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }.layoutInfo
        val ring = light.parentInfo!!
        assertEquals(ring.coordinates.positionInRoot() + ring.coordinates.size.center.toOffset(),
            light.coordinates.positionInRoot() + light.coordinates.size.center.toOffset())
    }
}
