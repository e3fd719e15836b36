package net.ixdavel.pellatia.reporting

import java.net.URL
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.SplashActivity
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start: a crash is reported at the next start, probes of a navigation go to the
 * probe service tagged with its figures (retried while it is down), analytics events reach the backend, and a main thread
 * that stops answering is reported by the ANR watchdog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class TelemetryAndReportsTest {

    private fun records(kind: String) = URL("http://localhost:8480/standin/records/$kind").readText()

    @Test
    fun crashesProbesAnalyticsAndAnrsReachTheBackend() {
        // The splash builds the telemetry handler.
        Robolectric.buildActivity(SplashActivity::class.java).create()
        MapScreenRun().use { run ->
            // A crash of an earlier run, kept until the app sends it shortly after the start.
            (run.application as PellatiaApplication).uncaughtExceptionHandler
                .uncaughtException(Thread.currentThread(), IllegalStateException("an earlier crash"))
            run.locate(LatLng(52.37, 9.73))
            run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.40, 9.73), "North"))
            run.awaitSlowly { run.map.navigationSdk.navigationState?.route }
            // Driving north at 72 km/h: past the tracking speed, telemetry sends each position. The probe
            // service is down for steps 4 to 6; their probes are sent again and arrive once it is back.
            for (step in 1..8) {
                if (step == 4) run.backend.stopProbeReceiver()
                if (step == 7) run.backend.startProbeReceiver(8481)
                run.locate(LatLng(52.37 + step * 0.0002, 9.73), speed = 20f)
                Thread.sleep(300)
            }
            val sessionId = run.map.navigationSdk.navigationState!!.sessionId
            val duringOutage = (4..6).map { "\"latitude\":${52.37 + it * 0.0002}," }
            val probes = run.awaitSlowly { records("probes").takeIf { p -> sessionId in p && duringOutage.all { it in p } } }
            assertTrue(probes, "remaining-distance-meters" in probes && "\"speedMps\":20.0" in probes && "\"softwareVersion\":\"3.222.6b90b13\"" in probes)
            assertTrue(run.awaitSlowly { records("crashes").takeIf { "an earlier crash" in it } }.contains("IllegalStateException"))
            assertTrue(records("events").contains("Starting telemetry"))

            // The main thread does not answer for longer than the watchdog's two 5 s rounds.
            Thread.sleep(10_500)
            assertTrue(run.awaitSlowly { records("errors").takeIf { "ANRError" in it } }.isNotEmpty())
        }
    }
}
