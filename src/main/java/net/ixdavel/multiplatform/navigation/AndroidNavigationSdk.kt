/*
 * Builds the Android variant of the navigation SDK on top of BaseNavigationSdk. The convenience
 * constructors chain downward. A context and credentials produce an OkHttp-backed Ktor client
 * carrying an app-info interceptor. That client then yields both a session client and a route
 * provider. The primary constructor fills in a one-second update rate, a default destination
 * repository and a Kalman-filtered location repository. The companion keeps one process-wide
 * instance behind synchronized getInstance calls. Navigation started from a bare coordinate is
 * turned into a labelled routable before it reaches the base class.
 */
package net.ixdavel.multiplatform.navigation

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import net.ixdavel.multiplatform.navigation.utils.AndroidAppInfoProvider
import net.ixdavel.multiplatform.core.http.AppInfoHeaderInterceptor
import net.ixdavel.multiplatform.core.instanceid.InstanceIdProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.extensions.createWithFormattedLabel
import net.ixdavel.multiplatform.navigation.location.FilteringLocationRepository
import net.ixdavel.multiplatform.navigation.location.filter.FilterWrapper
import net.ixdavel.multiplatform.navigation.location.filter.kalman.JKalmanFilter
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.app.network.Credentials
import net.ixdavel.multiplatform.navigation.network.HttpClientFactory
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.engine.update.StaticUpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.routable.DefaultDestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.RoutableRepository
import net.ixdavel.multiplatform.navigation.routing.route.provider.KtorRouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.MergingRouteDtoConverter
import net.ixdavel.multiplatform.navigation.routing.session.KtorSessionClient
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import okhttp3.OkHttpClient

class AndroidNavigationSdk @JvmOverloads constructor(
    sessionClient: SessionClient,
    routeProvider: RouteProvider,
    updateRateProvider: UpdateRateProvider = StaticUpdateRateProvider(
        Duration.fromSeconds(1)
    ),
    destinationRepository: DestinationRepository = DefaultDestinationRepository()
) : BaseNavigationSdk(
    sessionClient,
    routeProvider,
    updateRateProvider,
    destinationRepository,
    (destinationRepository as? DefaultDestinationRepository)?.routableRepository ?: RoutableRepository(),
    FilteringLocationRepository(filter = FilterWrapper(filter = JKalmanFilter()))
) {

    /**
     * Entry point from an Android context: wraps the API key in Credentials and passes the built
     * client on to the HttpClient constructor.
     */
    constructor(context: Context, apiKey: String, instanceId: String, serviceUrl: String) : this(
        httpClient = InitializeHelper.createHttpClient(
            context,
            serviceUrl,
            Credentials.ApiKey(apiKey),
            instanceId
        ),
        instanceId = instanceId
    )

    /**
     * The session client and the route provider share this one HttpClient. The route provider
     * takes its clock from BaseNavigationSdk.timeProvider.
     */
    constructor(httpClient: HttpClient, instanceId: String) : this(
        sessionClient = KtorSessionClient(httpClient),
        routeProvider = InitializeHelper.createKtorRouteProvider(
            httpClient,
            BaseNavigationSdk.timeProvider,
            instanceId
        )
    )

    /**
     * Wraps the coordinate in a routable with a formatted label before delegating, so on this path
     * the base class receives a routable rather than a bare LatLng.
     */
    override fun startNavigation(latLng: LatLng, vehicleConfig: VehicleConfig, routeOptions: RouteOptions) {
        super.startNavigation(RoutableFactory.createWithFormattedLabel(latLng), vehicleConfig, routeOptions)
    }

    private object InitializeHelper {
        fun createHttpClient(
            context: Context,
            serviceUrl: String,
            credentials: Credentials,
            instanceId: String
        ): HttpClient {
            // Requests through this OkHttp client pass the AppInfoHeaderInterceptor, which is fed
            // with the context and the instance id.
            val okHttpClient = OkHttpClient()
                .newBuilder()
                .addInterceptor(AppInfoHeaderInterceptor(AndroidAppInfoProvider(context, instanceId)))
                .build()
            // The prebuilt OkHttp client becomes the engine's preconfigured client, so its
            // interceptor stays in effect for Ktor calls.
            return HttpClientFactory.create(serviceUrl, OkHttp.create {
                preconfigured = okHttpClient
            }, credentials)
        }

        fun createKtorRouteProvider(
            httpClient: HttpClient,
            timeProvider: TimeProvider,
            instanceId: String
        ): KtorRouteProvider {
            val converter = MergingRouteDtoConverter(timeProvider)
            return KtorRouteProvider(httpClient, instanceId, converter, emptyList())
        }
    }

    companion object {
        private var instance: NavigationSdk? = null

        /**
         * Return a singleton instance of the NavigationSdk
         *
         * @param context the context this library is going to be used from
         * @param apiKey the API key
         * @param serviceUrl the base URL of the backend
         * @return instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, apiKey: String, serviceUrl: String): NavigationSdk {
            // The instance id comes from InstanceIdProvider. The nested call takes the same lock
            // again, which is allowed because JVM monitors are reentrant.
            val instanceId = InstanceIdProvider(context).instanceId
            return getInstance(context, apiKey, instanceId, serviceUrl)
        }

        /**
         * Return a singleton instance of the NavigationSdk
         *
         * @param context the context this library is going to be used from
         * @param apiKey the API key
         * @param instanceId the instanceId
         * @param serviceUrl the base URL of the backend
         * @return instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(
            context: Context,
            apiKey: String,
            instanceId: String,
            serviceUrl: String
        ): NavigationSdk {
            // The empty-id check comes before the cached-instance check, so an empty id throws
            // even when an instance already exists.
            if (instanceId.isEmpty()) {
                throw IllegalArgumentException("Instance id cannot be null or empty")
            }
            // Created lazily: the first successful call fixes the instance. Later calls return it
            // whatever context, key, id or URL they pass.
            if (instance == null) {
                instance = AndroidNavigationSdk(context, apiKey, instanceId, serviceUrl)
            }
            // Cannot be null here, because the branch above either found the instance or just
            // assigned it under the same lock.
            return instance!!
        }
    }
}
