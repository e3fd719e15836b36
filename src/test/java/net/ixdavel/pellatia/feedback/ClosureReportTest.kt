/*
 * Sends a closure report through RetrofitClosureReportController to a local HTTP server and checks
 * what reaches the service and what happens when the report cannot be sent. The server records
 * each request body posted under /closures and answers 200, while /refusing/closures always
 * answers 500. Each test builds a controller against one base URL and reads the outcome from the
 * listener right after sendFeedback returns. Reports that fail are expected to be found in
 * LocalClosureReportStorage. The persistence and preference managers are initialised in start,
 * before each test builds its controller.
 */
package net.ixdavel.pellatia.feedback

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feedback.closures.LocalClosureReportStorage
import net.ixdavel.pellatia.feedback.closures.RetrofitClosureReportController
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportClient
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.closures.model.Reason
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ClosureReportTest {

    /**
     * JUnit builds a new instance for each test, so this list and the server start fresh every
     * time.
     */
    private val received = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port. A
     * backlog of 0 leaves the backlog to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Contexts match by path prefix, so a post to /closures lands here. The body is kept as
        // text for the JSON checks.
        createContext("/closures") { exchange ->
            received += exchange.requestBody.readBytes().decodeToString()
            // A length of -1 means the response has no body; closing the exchange completes it.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        // Serves the refusing/ base URL used by the error test, so the request reaches a live
        // server that rejects it.
        createContext("/refusing/closures") { exchange ->
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
    }

    /**
     * TimeUnit.DAYS.toMillis(2) is 2 × 86,400,000 = 172,800,000 ms, which still fits an Int.
     * Twenty-five days (2,160,000,000) would exceed Int.MAX_VALUE.
     */
    private val closure = ClosureReport(
        listOf(LatLng(52.37, 9.73), LatLng(52.38, 9.74)),
        LatLng(52.375, 9.735),
        Reason.ACCIDENT,
        TimeUnit.DAYS.toMillis(2).toInt(),
        "Bridge closed"
    )

    @Before
    fun start() {
        PersistenceManager.initialize(AndroidPersistence(RuntimeEnvironment.getApplication()))
        // The preference store is set up from R.xml.preferences_overview with the application
        // before PreferenceManager takes it.
        PreferenceManager.initialize(AndroidPreference().apply { init(RuntimeEnvironment.getApplication(), R.xml.preferences_overview) })
        server.start()
    }

    @After
    fun stop() {
        // Zero means no wait for exchanges still in progress.
        server.stop(0)
        PreferenceManager.tearDown()
    }

    /**
     * The executor runs each task at once on the calling thread, so nothing is left on a
     * background thread when the tests read the outcome after sendFeedback.
     */
    private fun controller(url: String) = RetrofitClosureReportController(
        Executor { it.run() },
        Handler(Looper.getMainLooper()),
        PellatiaConfiguration(RuntimeEnvironment.getApplication()),
        Retrofit.Builder().baseUrl(url).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(ClosureReportClient::class.java),
        LocalClosureReportStorage()
    )

    /**
     * Records each callback in order, so a list with exactly one entry shows that the controller
     * reported once and which way.
     */
    private class Outcome : FeedbackController.ProcessListener {
        val results = mutableListOf<String>()
        override fun onSuccess(closureReport: ClosureReport) {
            results += "sent"
        }

        override fun onFailed(closureReport: ClosureReport) {
            results += "failed"
        }
    }

    @Test
    fun aClosureReachesTheServiceWithItsReasonDurationAndLine() {
        val outcome = Outcome()
        controller("http://127.0.0.1:${server.address.port}/").sendFeedback(closure, outcome)

        assertEquals(listOf("sent"), outcome.results)
        val body = JsonParser.parseString(received.single()).asJsonObject
        assertEquals(Reason.ACCIDENT.value, body["reason"].asLong)
        assertEquals(172_800_000, body["duration"].asInt)
        assertEquals("Bridge closed", body["message"].asString)
        assertEquals("LineString", body["line"].asJsonObject["type"].asString)
        // A delta of 0.0 demands the exact value: the first number of the first point must equal
        // 52.37.
        assertEquals(52.37, body["line"].asJsonObject["coordinates"].asJsonArray[0].asJsonArray[0].asDouble, 0.0)
        // A fresh configuration built from the same application is expected to give the instance
        // id that was sent.
        assertEquals(PellatiaConfiguration(RuntimeEnvironment.getApplication()).instanceId, body["instanceId"].asString)
    }

    @Test
    fun aClosureThatCannotBeSentIsKeptUntilItIsSentAgain() {
        val outcome = Outcome()
        // Binding a ServerSocket to port 0 and closing it at once yields a port with nothing
        // listening, so the connection is expected to fail before any HTTP answer.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        controller("http://127.0.0.1:$closedPort/").sendFeedback(closure, outcome)

        assertEquals(listOf("failed"), outcome.results)
        // A new storage object still finds the report, so the failed report is kept beyond the
        // controller's own storage instance.
        val storage = LocalClosureReportStorage()
        assertEquals(listOf(closure), storage.loadClosureReports())
        // Handed out once: loading forgets them.
        assertEquals(null, storage.loadClosureReports()?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun aClosureTheServiceAnswersWithAnErrorIsKeptUntilItIsSentAgain() {
        val outcome = Outcome()
        // A base URL ending in refusing/ sends the report to the context that answers 500. The
        // server answers, but with an error, and the report must be kept just as when nothing
        // answers.
        controller("http://127.0.0.1:${server.address.port}/refusing/").sendFeedback(closure, outcome)

        assertEquals(listOf("failed"), outcome.results)
        assertEquals(listOf(closure), LocalClosureReportStorage().loadClosureReports())
    }
}
