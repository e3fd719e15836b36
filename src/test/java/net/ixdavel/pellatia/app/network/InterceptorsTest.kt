/*
 * Runs a JDK HttpServer on a free local port that records each request's headers, keyed in lower
 * case, and its body, unpacked when the request says gzip. It answers 200 only on /v1/logs and 503
 * on any other path. The tests point the logging-service property at it and send through
 * GzipBffLoggingClient. One test uses MetaDataInterceptor and GzipRequestInterceptor, the other a
 * bare client.
 */
package net.ixdavel.pellatia.app.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import java.util.zip.GZIPInputStream
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.MetaDataInterceptor
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.logger.connector.GzipBffLoggingClient
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.logger.connector.GzipRequestInterceptor
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The interceptors of the app's HTTP clients, against a server on this machine that records what
 * it receives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Port 0 picks a free port; a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val received = mutableListOf<Pair<Map<String, String?>, String>>()

    init {
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders.keys.associate { it.lowercase() to exchange.requestHeaders.getFirst(it) }
            val body = if (headers["content-encoding"] == "gzip") {
                GZIPInputStream(exchange.requestBody).readBytes()
            } else {
                exchange.requestBody.readBytes()
            }
            received += headers to String(body)
            // A length of -1 sends no body. Any path but /v1/logs answers 503, which the second
            // test relies on.
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/v1/logs") 200 else 503, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("pellatia.logging_service_url")
    }

    @Test
    fun `log entries reach the logging service compressed and marked with the app's data`() {
        System.setProperty("pellatia.logging_service_url", "http://localhost:${server.address.port}/v1/logs")
        // The instance id is kept in the preferences
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        val configuration = PellatiaConfiguration(context)
        // A fixed locale makes the expected header de_DE.
        val metaData = MetaDataInterceptor(context, configuration, object : LocaleProvider {
            override val locale: Locale = Locale.GERMANY
        })
        // Application interceptors run in the order added: metadata headers first, then the body
        // is compressed.
        val client = OkHttpClient.Builder()
            .addInterceptor(metaData)
            .addInterceptor(GzipRequestInterceptor())
            .build()

        GzipBffLoggingClient(configuration, client).write("{\"message\":\"hello\"}")

        // single fails on no request or on more than one, so the write must send exactly one.
        val (headers, body) = received.single()
        assertEquals("{\"message\":\"hello\"}", body)
        assertEquals("gzip", headers["content-encoding"])
        assertEquals("de_DE", headers["locale"])
        assertEquals(context.packageName, headers["application-id"])
        assertEquals(configuration.instanceId, headers["instance-id"])
    }

    /**
     * The test passes only if write throws an IOException, here from the 503 the server gives for
     * /elsewhere.
     */
    @Test(expected = java.io.IOException::class)
    fun `a log entry the service does not take is an error`() {
        System.setProperty("pellatia.logging_service_url", "http://localhost:${server.address.port}/elsewhere")
        GzipBffLoggingClient(PellatiaConfiguration(context), OkHttpClient()).write("entry")
    }
}
