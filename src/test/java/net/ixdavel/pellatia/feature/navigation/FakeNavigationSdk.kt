package net.ixdavel.pellatia.feature.navigation

import android.net.Uri
import java.lang.reflect.Proxy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.PassthroughLocationRepository
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.projection.finder.DistanceAlignmentProjectionFinder
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.progress.StatelessRouteProgressStateUpdater
import net.ixdavel.multiplatform.navigation.routing.routable.DefaultDestinationRepository
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioJob
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * A NavigationSdk for the tests: it keeps the listeners that the code under test registers, so a
 * test can call them as the SDK would, answers with the state, locations and destinations set here,
 * and counts the stops asked of it.
 */
class FakeNavigationSdk {
    /**
     * Whatever is set here is what getNavigationState returns; null means not navigating.
     */
    var navigationState: NavigationState? = null
    val locationRepository = PassthroughLocationRepository()
    val destinationRepository = DefaultDestinationRepository()
    /**
     * Counts stopNavigation calls, each of which also clears the state.
     */
    var stopCount = 0
    /**
     * Holds whatever any add method got, of any type and without a duplicate check; remove drops
     * one occurrence.
     */
    val listeners = mutableListOf<Any>()
    val eventHandler = SimpleNavigationEventHandler()

    /**
     * Dispatch goes by method name and argument count only, not by full signature; any
     * one-argument method starting with "add" or "remove" counts as listener registration, and any
     * method not listed throws with its name, so a test fails loudly when the code under test uses
     * something not answered here.
     */
    val sdk: NavigationSdk = Proxy.newProxyInstance(
        NavigationSdk::class.java.classLoader,
        arrayOf(NavigationSdk::class.java)
    ) { proxy, method, args ->
        when {
            // let { null } hands null back as the result of the method, which returns nothing.
            method.name.startsWith("add") && args?.size == 1 -> listeners.add(args[0]).let { null }
            method.name.startsWith("remove") && args?.size == 1 -> listeners.remove(args[0]).let { null }
            method.name == "getNavigationState" -> navigationState
            // Derived from the state, so setting or stopping navigation changes it too.
            method.name == "getNavigationActive" -> navigationState != null
            method.name == "getLocation" -> locationRepository.location
            method.name == "getLocationRepository" -> locationRepository
            method.name == "getDestinationRepository" -> destinationRepository
            method.name == "getNavigationEventHandler" -> eventHandler
            method.name == "stopNavigation" -> { stopCount++; navigationState = null; null }
            // Location updates go to the passthrough repository, which getLocation then reads
            // back.
            method.name == "updateLocation" -> locationRepository.onLocationUpdated(args[0] as Location).let { null }
            method.name == "toString" -> "FakeNavigationSdk"
            // Here this is the FakeNavigationSdk, not the proxy, so the hash is the fake's
            // identity.
            method.name == "hashCode" -> System.identityHashCode(this)
            // Equal only to the same proxy instance.
            method.name == "equals" -> proxy === args[0]
            else -> throw UnsupportedOperationException(method.name)
        }
    } as NavigationSdk

    /**
     * distinct keeps a listener that was added twice from being called twice per update.
     */
    inline fun <reified T> listenersOf(): List<T> = listeners.filterIsInstance<T>().distinct()
}

/**
 * A navigation state towards one destination, as the SDK reports it while navigating.
 */
fun navigationState(
    routeProgress: RouteProgressTracker.RouteProgress? = null,
    trackingSpeedReached: Boolean = false,
    onRoute: Boolean = true,
): NavigationState {
    // The destination and the routing target share this one point.
    val target = LatLng(52.5, 13.4)
    return NavigationState(
        sessionId = "session",
        destination = RoutableFactory.create(target),
        startTime = 0L,
        vehicleConfig = VehicleConfig.Templates.CAR,
        onRoute = onRoute,
        routeProgress = routeProgress,
        trackingSpeedReached = trackingSpeedReached,
        displayInformation = NavigationState.DisplayInformation(),
        routingTarget = RoutingTarget(Destination("target", Destination.Source.Unknown, target, Address(), "Target")),
    )
}

/**
 * An AudioPlayer that keeps what it was asked to play, in order, and the audio config of each.
 */
class RecordingAudioPlayer : AudioPlayer {
    /**
     * Each entry is tagged with its kind, "speech:", "asset:", "file:" or "stop", in the order
     * requested.
     */
    val played = mutableListOf<String>()
    /**
     * Filled only by speech and assets, so once a file or a stop is recorded its indices no longer
     * match those of played.
     */
    val configs = mutableListOf<AudioConfig?>()

    override fun playTextToSpeech(
        value: String,
        audioConfig: AudioConfig?,
        flush: Boolean,
        delaySeconds: Long,
        callback: AudioJob.Callback?,
    ) {
        // Flush, delay and callback are ignored; the callback is never invoked.
        played += "speech:$value"
        configs += audioConfig
    }

    override fun playAsset(assetName: String, audioConfig: AudioConfig?) {
        played += "asset:$assetName"
        configs += audioConfig
    }

    override fun playAudioFile(uri: Uri, requestAudioFocus: Boolean, loop: Boolean) {
        played += "file:$uri"
    }

    override fun stop() {
        played += "stop"
    }
}

/**
 * The progress at [location] on a straight road of about 330 m northwards from 52.0, 9.0, all of
 * one road class in one country.
 */
fun routeProgress(
    location: Location,
    roadClass: RoadClass = RoadClass.MOTORWAY,
    countryCode: String = "DE",
): RouteProgressTracker.RouteProgress {
    // Four points 0.001° of latitude apart, from 52.0 to 52.003; 0.003° of latitude is about 333.6
    // m, the total distance given below.
    val points = (0..3).map { LatLng(52.0 + it * 0.001, 9.0) }
    // Every waypoint has the same road class and country code, so a check of either gives one
    // answer all along the route.
    val route = Route(
        hash = "road",
        origin = points.first(),
        destination = RoutableFactory.create(points.last()),
        vehicleConfig = VehicleConfig.Templates.CAR,
        waypoints = points.map { Route.Waypoint(latLng = it, roadClass = roadClass, countryCode = countryCode) },
        totalTravelDistance = Length.fromMeters(333.6),
        totalTravelTime = Duration.fromSeconds(12),
        destinationInformation = Route.DestinationInformation(points.last(), "d"),
    )
    // The location is projected onto the route, and the progress is built from the route and that
    // projection alone.
    val projection = DistanceAlignmentProjectionFinder().findBestProjection(route, location)
    return StatelessRouteProgressStateUpdater().initialize(route, projection, null)
}
