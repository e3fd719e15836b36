/*
 * Builds the app's client stack piece by piece and calls the BackendStandIn server started for
 * each test instance through it. The stack is a configuration read from system properties, a
 * NetworkClient for tokens and user counts, an OkHttp client carrying AccessTokenAuthenticator,
 * Ktor route and session clients over that OkHttp client, and a Retrofit place client. Every
 * helper makes fresh clients from the configuration it is given, so a test can vary the URL or key
 * per client. configuration() writes process-wide properties, which stop() clears after each test.
 */
package net.ixdavel.pellatia.app.network

import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import com.google.gson.Gson
import io.ktor.client.engine.okhttp.OkHttp
import java.net.ConnectException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.network.HttpClientFactory
import net.ixdavel.multiplatform.navigation.routing.route.provider.KtorRouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.MergingRouteDtoConverter
import net.ixdavel.multiplatform.navigation.routing.session.KtorSessionClient
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.common.network.AuthorizationException
import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator
import net.ixdavel.pellatia.core.common.network.token.NewBffAccessTokenProvider
import net.ixdavel.pellatia.feature.usercount.data.provider.RemoteUserCountProvider
import net.ixdavel.pellatia.search.provider.bff.infrastructure.CachingRetrofitPlaceClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.collections4.map.LRUMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's backend clients, joined as NetworkModule, NavigationModule and PlaceProviderModule join
 * them, against the backend stand-in that the app's settings point at.
 */
@RunWith(RobolectricTestRunner::class)
class BackendClientsTest {

    // The app signs in with its key alone: the basic credentials it falls back to are not the backend's
    private val standIn = BackendStandIn(apiKey = API_KEY, username = "driver", password = "secret").start()

    /**
     * Properties are process-wide, so each call replaces the values of the last; tests build and
     * use their clients right after each call.
     */
    private fun configuration(url: String = standIn.url, apiKey: String = API_KEY): PellatiaConfiguration {
        System.setProperty("pellatia.service_url", url)
        System.setProperty("pellatia.navigation_bff_url", url)
        System.setProperty("pellatia.api_key", apiKey)
        return PellatiaConfiguration(ApplicationProvider.getApplicationContext())
    }

    private fun networkClient(configuration: PellatiaConfiguration) = NetworkClient(configuration.navigationBffUrl, configuration.apiKey)

    /**
     * One authenticator serves twice: as interceptor it sees every outgoing request, and as
     * authenticator OkHttp calls it when an answer is 401.
     */
    private fun accessTokenClient(configuration: PellatiaConfiguration): OkHttpClient {
        val authenticator = AccessTokenAuthenticator(configuration, NewBffAccessTokenProvider(networkClient(configuration)))
        return OkHttpClient.Builder().authenticator(authenticator).addInterceptor(authenticator).build()
    }

    /**
     * Ktor's OkHttp engine reuses the preconfigured client, so navigation calls pass through the
     * same token handling as the other clients.
     */
    private fun navigationHttpClient(configuration: PellatiaConfiguration) =
        HttpClientFactory.create(configuration.navigationBffUrl, OkHttp.create { preconfigured = accessTokenClient(configuration) }, null)

    private fun routeProvider(configuration: PellatiaConfiguration) = KtorRouteProvider(
        navigationHttpClient(configuration),
        "instance-1",
        MergingRouteDtoConverter(object : TimeProvider {
            override val currentTimeMillis get() = System.currentTimeMillis()
        }),
        emptyList(),
    )

    /**
     * sessionId defaults to null; the light update below reuses this request through copy.
     */
    private fun routeRequest(sessionId: String? = null) = RouteProvider.RouteRequest(
        origin = Location(latLng = STATION),
        destination = RouteProvider.RouteRequest.Destination(RoutableFactory.create(STADIUM)),
        vehicleConfig = VehicleConfig.Templates.CAR,
        sessionId = sessionId,
    )

    @After
    fun stop() {
        // Also clears username and password, which only the basic-auth test sets.
        standIn.stop()
        listOf("service_url", "navigation_bff_url", "api_key", "username", "password").forEach { System.clearProperty("pellatia.$it") }
    }

    @Test
    fun `a route between the requested points comes converted, with its distance and time, updates, and its session stops once`() = runBlocking {
        val configuration = configuration()
        val routeProvider = routeProvider(configuration)
        val route = routeProvider.requestRoute(routeRequest(sessionId = "session-1"))

        assertEquals(STATION, route.waypoints.first().latLng)
        assertEquals(STADIUM, route.waypoints.last().latLng)
        // South, then west: one right turn, then the destination
        assertEquals(listOf(TurnCommand.RIGHT, TurnCommand.DESTINATION), route.waypoints.mapNotNull { it.turnInfo?.turnCommand })
        // Expected totals come from the route's own points. n waypoints give n − 1 legs, and each
        // leg's time is its length over the speed of its first waypoint, so every waypoint but the
        // last needs a speed. Distance may differ by 0.1 %, e.g. 2 m on 2000 m; time may differ by
        // 0.1 % plus one second.
        val legs = route.waypoints.zipWithNext()
        val meters = legs.sumOf { (a, b) -> Geodesy.pointToPointDistance(a.latLng, b.latLng).inMeters() }
        val seconds = legs.sumOf { (a, b) -> Geodesy.pointToPointDistance(a.latLng, b.latLng).inMeters() / a.speed!!.inMs() }
        assertEquals(meters, route.totalTravelDistance.inMeters(), meters * 0.001)
        assertEquals(seconds, route.totalTravelTime.inWholeMilliseconds / 1000.0, seconds * 0.001 + 1)
        // STADIUM lies south and west of STATION, so a path going south and then west is longer
        // than the straight line between them.
        assertTrue(meters > Geodesy.pointToPointDistance(STATION, STADIUM).inMeters())

        // A light update halfway keeps the route's points and brings the time that is left
        val halfway = route.waypoints[route.waypoints.size / 2].latLng
        val update = routeProvider.requestRoute(
            routeRequest().copy(origin = Location(latLng = halfway), previousRoute = route, type = RouteProvider.Type.LIGHT)
        )
        assertEquals(route.waypoints, update.waypoints)
        assertTrue(update.totalTravelTime < route.totalTravelTime)

        // The summary must agree with the full route to 0.01 m and in whole seconds.
        val routeData = routeProvider.requestRouteData(STATION, STADIUM, null)!!
        assertEquals(route.totalTravelDistance.inMeters(), routeData.distance.inMeters(), 0.01)
        assertEquals(route.totalTravelTime.inWholeSeconds(), routeData.duration.inWholeSeconds())

        val sessionClient = KtorSessionClient(navigationHttpClient(configuration))
        // null means the stop worked; a second stop of the same session must fail.
        assertNull(sessionClient.stopSession("session-1"))
        assertEquals(SessionClient.StopSessionError.RequestFailed, sessionClient.stopSession("session-1"))
    }

    @Test
    fun `a search finds the places that hold the query, nearest first, and a chosen one is fetched`() {
        val configuration = configuration()
        val retrofit = Retrofit.Builder()
            .baseUrl(configuration.serviceUrl)
            .client(accessTokenClient(configuration))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        // Each client gets a fresh LRUMap of 256 entries, so nothing is cached between the clients
        // of this test. The lowercase query must still match labels spelled with a capital.
        val results = CachingRetrofitPlaceClient(retrofit, LRUMap(256)).searchPlaces("hauptbahnhof", "de", STATION, "token-1")

        assertTrue(results.size > 1 && results.all { "Hauptbahnhof" in it.label })
        assertTrue(results.first().label.startsWith("Hannover"))
        // Sorting by distance must leave the list as it is, and every result needs a distance.
        assertEquals(results.sortedBy { it.distance!!.inMeters() }, results)
        assertTrue(CachingRetrofitPlaceClient(retrofit, LRUMap(256)).searchPlaces("Nirgendwo", "de", STATION).isEmpty())
        // Not in the cache of a new client: fetched from the backend
        assertEquals(results.first().latLng, CachingRetrofitPlaceClient(retrofit, LRUMap(256)).getPlace(results.first().id, "token-1").latLng)
    }

    @Test
    fun `wrong credentials are refused, a missing backend fails the request, and each signed-in app counts once`() = runBlocking {
        // Only this client has signed in, so the count must be exactly 1.
        assertEquals(1, RemoteUserCountProvider(networkClient(configuration())).retrieveUserCount()?.activeUserCount)

        val wrongCredentials = configuration(apiKey = "wrong")
        // A wrong key makes the user count null rather than throwing, while a route request with
        // it throws AuthorizationException.
        assertNull(RemoteUserCountProvider(networkClient(wrongCredentials)).retrieveUserCount())
        assertThrows(AuthorizationException::class.java) { runBlocking { routeProvider(wrongCredentials).requestRoute(routeRequest()) } }

        // Binding port 0 gets a free port and use closes it at once, so nothing listens there and
        // the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val noBackend = configuration(url = "http://localhost:$closedPort")
        assertThrows(ConnectException::class.java) { runBlocking { routeProvider(noBackend).requestRoute(routeRequest()) } }
        // runBlocking returns its last value; without Unit the test would return the caught
        // exception, and JUnit runs only test methods that return void.
        Unit
    }

    @Test
    fun `the basic-auth client sends the configured basic credentials, not a bearer token`() {
        // Set before the configuration is built, so its authHeader can carry them.
        System.setProperty("pellatia.username", "driver")
        System.setProperty("pellatia.password", "secret")
        val configuration = configuration()
        val authenticator = AccessTokenAuthenticator(configuration, NewBffAccessTokenProvider(networkClient(configuration)))
        var sent: String? = null
        // A network interceptor sees the request last, after application interceptors and
        // authenticator retries, so sent holds the header that actually went out; on a retry it
        // holds the later one.
        val client = NetworkModule().provideBasicAuthClient(GMClientBuilderBuilderProvider(Duration.fromMilliseconds(20000L), authenticator), configuration)
            .newBuilder().addNetworkInterceptor { chain -> sent = chain.request().header("Authorization"); chain.proceed(chain.request()) }.build()

        // use closes the response body once its code is checked.
        client.newCall(Request.Builder().url("${standIn.url}/v1/features/available").build()).execute().use { assertEquals(200, it.code) }
        assertEquals(configuration.authHeader, sent)
    }

    private companion object {
        const val API_KEY = "key-1"
        val STATION = LatLng(52.3766, 9.7410)
        val STADIUM = LatLng(52.3600, 9.7311)
    }
}
