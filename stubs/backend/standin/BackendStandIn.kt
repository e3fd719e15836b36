/* Stand-in for the app's backend ("BFF"), which cannot be had: one small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) that answers the paths the app calls, in the JSON shapes its
 * DTOs read, computing each answer from the request: tokens for its credentials, routes, route
 * previews and their light updates between the requested points (RoutePlanner), the sessions they
 * start, places and events matching a query over what it was given
 * (Catalog), tours, beacons, green phases, the user count; it keeps the logs, analytics, closures and
 * probes (ProbeReceiver, gRPC) it is sent, which GET /standin/records/<kind> shows.
 * The app reaches it through its settings (PellatiaConfiguration: service_url, navigation_bff_url,
 * logging_service_url, probe_service_url), which point at http://localhost:8480 and localhost:8481.
 * Start it in a run with BackendStandIn().start(8480, 8481), or as its own process with main. */
package backend.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The backend stand-in. It accepts the credentials it is given ([apiKey] as "api-key" or
 * "X-Api-Key", [username] and [password] as basic authorization) and the bearer tokens it issued
 * for them; by default the same system properties as the app's settings ("pellatia.api_key", ...).
 */
class BackendStandIn(
    val catalog: Catalog = Catalog.withSampleData(),
    private val apiKey: String = setting("api_key"),
    private val username: String = setting("username"),
    private val password: String = setting("password"),
) {
    private val planner = RoutePlanner()
    /** The user each issued token stands for, and when each user was last seen. */
    private val tokenUsers = ConcurrentHashMap<String, String>()
    private val usersLastSeen = ConcurrentHashMap<String, Long>()
    /** The latest routes by hash, for their light updates. */
    private val routes: MutableMap<String, PlannedRoute> = java.util.Collections.synchronizedMap(
        object : LinkedHashMap<String, PlannedRoute>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PlannedRoute>) = size > KEPT_ROUTES
        }
    )
    /** Navigation sessions by id, started by a route request that names them. */
    private val sessions = ConcurrentHashMap<String, Long>()
    private val records = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonElement>>()
    private var server: HttpServer? = null
    private var probeReceiver: ProbeReceiver? = null

    val url: String get() = "http://localhost:${checkNotNull(server) { "not started" }.address.port}"
    val probeAddress: String get() = "localhost:${checkNotNull(probeReceiver) { "not started" }.port}"

    /**
     * Listens on [port] for HTTP and on [probePort] for the probes (0 for free ports).
     */
    fun start(port: Int = 0, probePort: Int = 0): BackendStandIn {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
        startProbeReceiver(probePort)
        return this
    }

    /** The probe service alone, taken down and brought back as in an outage. */
    fun startProbeReceiver(probePort: Int) {
        probeReceiver = ProbeReceiver(probePort, ::isValidToken) { keep("probes", it) }
    }

    fun stopProbeReceiver() = probeReceiver?.stop()

    fun stop() {
        server?.stop(0)
        probeReceiver?.stop()
        server = null
        probeReceiver = null
    }

    /** What the stand-in was sent: "logs", "crashes", "errors", "events", "closures" or "probes". */
    fun records(kind: String): List<JsonElement> = records[kind].orEmpty()

    private fun keep(kind: String, record: JsonElement) {
        records.getOrPut(kind) { CopyOnWriteArrayList() } += record
    }

    private class Call(val exchange: HttpExchange, val user: String?) {
        val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.isNotEmpty() }
            .associate { it.substringBefore('=').decoded() to it.substringAfter('=', "").decoded() }
        val body: ByteArray by lazy {
            val stream = if (exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", true)) {
                GZIPInputStream(exchange.requestBody)
            } else exchange.requestBody
            stream.readBytes()
        }
        val json: JsonObject by lazy {
            if (body.isEmpty()) JsonObject(emptyMap()) else Json.parseToJsonElement(body.decodeToString()).jsonObject
        }

        fun string(name: String) = json[name]?.takeIf { it !is JsonNull }?.jsonPrimitive?.contentOrNull

        fun point(name: String): GeoPoint? = (json[name] as? JsonObject)?.let { point ->
            val latitude = point["latitude"]?.jsonPrimitive?.doubleOrNull
            val longitude = point["longitude"]?.jsonPrimitive?.doubleOrNull
            if (latitude != null && longitude != null) GeoPoint(latitude, longitude) else null
        }

        private fun String.decoded() = URLDecoder.decode(this, "UTF-8")
    }

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String? = null)

    private val handlers: Map<String, (Call) -> Reply> = mapOf(
        "POST /api/v3/authentication.bearer-token.get" to { call -> json(obj("bearerToken" to issueToken(call))) },
        "GET /v1/authenticate" to { call -> json(obj("ok" to true, "tokenResp" to obj("accessToken" to issueToken(call)))) },
        "POST /api/v2/routing.route.legacy.get" to ::route,
        "POST /api/v2/routing.routedata.legacy.get" to ::routeData,
        "POST /api/v1/routing.preview.get" to ::preview,
        "POST /api/v1/routing.session.stop" to ::stopSession,
        "GET /v1/trafficlight/greenphaseinfo" to ::greenPhaseInfo,
        "POST /api/v1/trafficlights.greenlightinfo.get" to ::greenLightInfo,
        "GET /v3/places/autocomplete" to ::autocomplete,
        "GET /v2/places" to ::place,
        "GET /v2/events" to ::events,
        "GET /v2/events/destinationInfo" to ::destinationInfo,
        "GET /v2/events/media" to { call -> png(placeholderImage(call.query["mediaId"].orEmpty(), call.query["width"], call.query["height"])) },
        "POST /api/v1/resources.image.get" to { call ->
            val image = placeholderImage(call.string("id").orEmpty(), call.string("width"), call.string("height"))
            json(obj("data" to Base64.getEncoder().encodeToString(image)))
        },
        "GET /v1/files/shared" to ::sharedFile,
        "GET /v1/tour" to ::tour,
        "GET /v2/beacons" to ::beacons,
        "GET /v1/features/available" to { call ->
            val all = call.query["enableAllFeatures"] == "true"
            json(obj("body" to obj("features" to catalog.features.mapValues { (_, enabled) -> all || enabled })))
        },
        "POST /api/v3/statistics.user-count.get" to {
            val activeSince = System.currentTimeMillis() - ACTIVE_USER_WINDOW_MS
            json(obj("activeUserCount" to usersLastSeen.values.count { it >= activeSince }))
        },
        "GET /v1/messages/startup" to {
            json(obj("messages" to catalog.messages.map { obj("id" to it.id, "title" to it.title, "content" to it.content, "url" to it.url) }))
        },
        "POST /closures" to { call -> keep("closures", call.json); Reply(200) },
        "POST /v1/logs" to { call -> keep("logs", JsonPrimitive(call.body.decodeToString())); Reply(200) },
        "POST /api/v3/logging.crash.log" to { call -> keep("crashes", call.json); Reply(204) },
        "POST /api/v3/logging.error.log" to { call -> keep("errors", call.json); Reply(204) },
        "POST /api/v3/logging.event.log" to { call -> keep("events", call.json); Reply(204) },
    )

    private fun answer(exchange: HttpExchange) {
        val call = Call(exchange, userOf(exchange))
        val path = exchange.requestURI.path
        val handler = handlers["${exchange.requestMethod} $path"]
        val reply = try {
            when {
                exchange.requestMethod == "GET" && path.startsWith(RECORDS_PATH) ->
                    json(JsonArray(records(path.removePrefix(RECORDS_PATH))))
                call.user == null -> problem(401, "Request was not authorized")
                handler == null ->
                    if (handlers.keys.any { it.endsWith(" $path") }) problem(405, "Method not allowed") else problem(404, "No such path: $path")
                else -> {
                    usersLastSeen[call.user] = System.currentTimeMillis()
                    handler(call)
                }
            }
        } catch (e: Exception) {
            problem(400, "Bad request: $e")
        }
        if (reply.status == 401) exchange.responseHeaders.add("WWW-Authenticate", "Bearer realm=\"pellatia\"")
        reply.contentType?.let { exchange.responseHeaders.add("Content-Type", it) }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    /**
     * Who comes with a bearer token the stand-in issued, or with the credentials it was given (each
     * login with the key is a user of its own); null for anyone else.
     */
    private fun userOf(exchange: HttpExchange): String? {
        val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty().trim()
        val headerKey = exchange.requestHeaders.getFirst("X-Api-Key")
        return when {
            authorization.startsWith("Bearer ", ignoreCase = true) -> tokenUsers[authorization.substring(7).trim()]
            authorization.startsWith("api-key", ignoreCase = true) ->
                if (authorization.substring(7).trim() == apiKey) "key:" + UUID.randomUUID() else null
            authorization.startsWith("Basic ", ignoreCase = true) ->
                if (authorization.substring(6).trim() == basicCredentials()) "user:$username" else null
            headerKey != null -> if (headerKey == apiKey) "key:" + UUID.randomUUID() else null
            else -> null
        }
    }

    private fun basicCredentials() = Base64.getEncoder().encodeToString("$username:$password".toByteArray())

    private fun isValidToken(token: String) = tokenUsers.containsKey(token)

    /** A new token for the user who asks: one who came with a token stays the same user. */
    private fun issueToken(call: Call): String =
        UUID.randomUUID().toString().also { tokenUsers[it] = checkNotNull(call.user) }

    private fun route(call: Call): Reply = plannedRoute(call) { route ->
        json(obj("route" to route, "nextUpdateDurationSeconds" to NEXT_UPDATE_SECONDS))
    }

    /** The route preview: the one plan of the stand-in, driving there. */
    private fun preview(call: Call): Reply = plannedRoute(call) { route ->
        json(obj("transportPlans" to listOf(obj("type" to "pellatia_route", "pellatiaRouteData" to obj("route" to route), "isSuggested" to true))))
    }

    /** The route that [call] asks for, as the route service's JSON, handed to [reply]; or what is wrong with the request. */
    private fun plannedRoute(call: Call, reply: (JsonElement) -> Reply): Reply {
        val origin = call.point("origin")
        val destination = call.point("destination")
        if (origin == null || destination == null || !origin.isValid || !destination.isValid) {
            return problem(400, "A route needs a valid origin and destination")
        }
        call.string("sessionId")?.let { sessions[it] = System.currentTimeMillis() }
        // A light update of a route the app has (its hash) keeps its points and refreshes what is
        // left of the way from where the app is now.
        val known = call.string("hash")?.takeIf { call.string("type") == "light" }?.let { hash -> routes[hash]?.let { hash to it } }
        val (hash, planned) = known ?: run {
            val vehicleType = call.string("vehicleType") ?: "car"
            val avoidMotorways = call.json["avoidMotorways"]?.jsonPrimitive?.booleanOrNull ?: false
            val planned = planner.plan(origin, destination, vehicleType, avoidMotorways, call.string("destinationStreetName"))
                ?: return problem(404, "No route found", ERROR_CODE_ROUTE_NOT_FOUND)
            val hash = "%08x".format(listOf(origin, destination, vehicleType, avoidMotorways).hashCode())
            routes[hash] = planned
            hash to planned
        }
        val (meters, seconds) = if (known != null) planned.remainingFrom(origin) else planned.lengthMeters to planned.travelTimeSeconds
        val route = obj(
            "hash" to hash,
            "lengthMeters" to meters,
            "travelTimeSeconds" to seconds,
            "waypoints" to if (known != null) null else planned.waypoints.map {
                obj(
                    "latitude" to it.point.latitude, "longitude" to it.point.longitude, "turnCommand" to it.turnCommand,
                    "streetName" to it.streetName, "roadClass" to it.roadClass, "speedKmh" to it.speedKmh,
                    "speedLimitKmh" to it.speedLimitKmh, "lanes" to lanesBefore(it.turnCommand),
                    "countryCode" to it.point.countryCode,
                )
            },
            "trafficLights" to planned.turnIndex?.let { index ->
                val point = planned.waypoints[index].point
                listOf(obj(
                    "id" to "light-%.5f-%.5f".format(java.util.Locale.US, point.latitude, point.longitude),
                    "latitude" to point.latitude, "longitude" to point.longitude,
                    "waypointIndex" to index, "hasAdditionalInfo" to true,
                ))
            },
            "enforcements" to enforcementsAlong(planned),
            "nextUpdateSeconds" to NEXT_UPDATE_SECONDS,
            "destinationInfo" to tourStopInfo(call, destination),
        )
        return reply(route)
    }

    /** Two lanes before a turn: the one on the side of the turn takes it, the other goes on. */
    private fun lanesBefore(turnCommand: String?): List<JsonElement>? {
        val through = obj("turns" to listOf("THROUGH"), "usable" to false)
        return when (turnCommand) {
            "RIGHT" -> listOf(through, obj("turns" to listOf("LANE_RIGHT"), "usable" to true))
            "LEFT" -> listOf(obj("turns" to listOf("LANE_LEFT"), "usable" to true), through)
            else -> null
        }
    }

    /**
     * For a route of a tour (the "tourId" the app adds), the tour's stop at the destination: its
     * name, and whether it is the tour's final stop.
     */
    private fun tourStopInfo(call: Call, destination: GeoPoint): List<JsonElement>? {
        val tourId = (call.json["additionalParams"] as? JsonObject)?.get("tourId")?.jsonPrimitive?.contentOrNull ?: return null
        val tour = catalog.tours.firstOrNull { it.id == tourId } ?: return null
        val stop = tour.stops.minByOrNull { it.location.distanceTo(destination) } ?: return null
        return listOf(obj("label" to stop.name, "finalStop" to (stop == tour.stops.last())))
    }

    /** The enforcement points near the route, each warned of along the route's last 300 m before it. */
    private fun enforcementsAlong(planned: PlannedRoute): List<JsonElement> = catalog.enforcements.mapNotNull { enforcement ->
        val index = planned.waypoints.indices.minByOrNull { planned.waypoints[it].point.distanceTo(enforcement.location) }
            ?.takeIf { planned.waypoints[it].point.distanceTo(enforcement.location) <= ENFORCEMENT_NEAR_ROUTE_METERS }
            ?: return@mapNotNull null
        var start = index
        var meters = 0.0
        while (start > 0 && meters < WARNING_LINE_METERS) {
            meters += planned.waypoints[start - 1].point.distanceTo(planned.waypoints[start].point)
            start--
        }
        obj(
            "id" to enforcement.id, "latitude" to enforcement.location.latitude, "longitude" to enforcement.location.longitude,
            "waypointIndex" to index,
            "warningLine" to (start..index).map { planned.waypoints[it].point.let { p -> obj("latitude" to p.latitude, "longitude" to p.longitude) } },
        )
    }

    private fun routeData(call: Call): Reply {
        val origin = call.point("origin")
        val destination = call.point("destination")
        if (origin == null || destination == null || !origin.isValid || !destination.isValid) {
            return problem(400, "Route data needs a valid origin and destination")
        }
        val planned = planner.plan(origin, destination, call.string("vehicleType") ?: "car", false, null)
            ?: return problem(404, "No route found", ERROR_CODE_ROUTE_NOT_FOUND)
        val duration = java.time.Duration.ofMillis((planned.travelTimeSeconds * 1000).toLong())
        return json(obj("duration" to duration.toString(), "length" to planned.lengthMeters))
    }

    private fun stopSession(call: Call): Reply {
        val sessionId = call.string("sessionId") ?: return problem(400, "No sessionId")
        return if (sessions.remove(sessionId) != null) Reply(204) else problem(404, "No session $sessionId")
    }

    /**
     * Each traffic light runs a 90 s cycle with 30 s of green, shifted by its id; the answer holds
     * the current cycle's green phase and the next two.
     */
    private fun greenPhases(trafficLightId: String, now: Long): List<Pair<Long, Long>> {
        val offset = Math.floorMod(trafficLightId.hashCode(), CYCLE_MS.toInt()).toLong()
        val cycleStart = now - Math.floorMod(now - offset, CYCLE_MS)
        return (0..2).map { cycle -> (cycleStart + cycle * CYCLE_MS).let { it to it + GREEN_MS } }
    }

    private fun greenPhaseInfo(call: Call): Reply {
        val id = call.query["trafficLightId"] ?: return problem(400, "No trafficLightId")
        val now = System.currentTimeMillis()
        return json(obj("body" to obj(
            "trafficLightId" to id, "requestReceivedUtcMs" to now, "refreshIntervalMs" to REFRESH_MS,
            "greenPhases" to greenPhases(id, now).map { (start, end) -> obj("startTimeUtcMs" to start, "endTimeUtcMs" to end) },
        )))
    }

    private fun greenLightInfo(call: Call): Reply {
        val id = call.string("trafficLightId") ?: return problem(400, "No trafficLightId")
        val now = System.currentTimeMillis()
        return json(obj(
            "trafficLightId" to id, "requestReceivedUtc" to Instant.ofEpochMilli(now).toString(),
            "refreshInterval" to REFRESH_MS * NANOS_PER_MS,
            "greenPhases" to greenPhases(id, now).map { (start, end) ->
                obj("start" to Instant.ofEpochMilli(start).toString(), "end" to Instant.ofEpochMilli(end).toString())
            },
        ))
    }

    private fun autocomplete(call: Call): Reply {
        val input = call.query["input"] ?: return problem(400, "No input")
        val near = call.query["location"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
            ?.takeIf { it.size == 2 }?.let { GeoPoint(it[0], it[1]) }
        return json(obj("body" to catalog.searchPlaces(input, near).map { place ->
            obj(
                "id" to place.id, "label" to place.label, "type" to place.type,
                "location" to obj("latitude" to place.location.latitude, "longitude" to place.location.longitude),
                "distanceMeters" to near?.let { place.location.distanceTo(it).toInt() },
                "destinationStreetName" to place.street,
            )
        }))
    }

    private fun place(call: Call): Reply {
        val place = catalog.places.firstOrNull { it.id == call.query["placeId"] } ?: return problem(404, "No such place")
        return json(obj("body" to obj(
            "id" to place.id, "label" to place.label, "type" to place.type,
            "location" to obj("latitude" to place.location.latitude, "longitude" to place.location.longitude),
        )))
    }

    private fun events(call: Call): Reply {
        val found = catalog.searchEvents(call.query["query"].orEmpty(), call.query["lastModified"]?.toLongOrNull() ?: 0)
        return json(obj("body" to found.map { event ->
            obj(
                "id" to event.id, "title" to event.title, "info" to "${event.title}: ${event.venue.ifEmpty { event.address }}",
                "venue" to event.venue, "address" to event.address,
                "image" to "${event.id}-thumbnail", "promoImage" to "${event.id}-banner",
                "startDate" to event.start?.format(DATE_TIME), "endDate" to event.end?.format(DATE_TIME),
                "navigationDate" to event.start?.minusHours(2)?.format(DATE_TIME),
                "promotionStartDate" to event.start?.minusDays(PROMOTION_DAYS)?.format(DATE_TIME),
                "location" to obj("latitude" to event.location.latitude, "longitude" to event.location.longitude),
                "poi" to (event.start == null),
                "audioMessages" to event.audioMessages.map {
                    obj("timing" to it.timing, "audioFileLink" to it.file, "remainingTravelTimesSeconds" to it.remainingTravelSeconds)
                },
                "contextToken" to "context-${event.id}",
                "eventRoutingNotAvailableMessage" to "",
                "roleSelectionTitle" to "Wie kommst du zu ${event.title}?",
                "roles" to event.roles.map { role ->
                    obj(
                        "id" to role.id, "displayName" to role.name, "parkingAreaSelectionTitle" to "Wo möchtest du parken?",
                        "parkingAreas" to role.parkingAreas.map { area ->
                            obj(
                                "id" to area.id, "displayName" to area.name, "selectable" to true,
                                "location" to obj("latitude" to area.location.latitude, "longitude" to area.location.longitude),
                            )
                        },
                    )
                },
            )
        }))
    }

    /** The entrances nearest to the chosen parking area first, and the feedback form of the event. */
    private fun destinationInfo(call: Call): Reply {
        val event = catalog.events.firstOrNull { it.id == call.query["eventId"] } ?: return problem(404, "No such event")
        val parking = event.roles.flatMap { it.parkingAreas }.firstOrNull { it.id == call.query["parkingAreaId"] }
        val entrances = event.entrances.sortedBy { entrance -> parking?.let { entrance.location.distanceTo(it.location) } ?: 0.0 }
        return json(obj("body" to obj(
            "entrances" to entrances.map {
                obj(
                    "name" to it.name, "image" to "${event.id}-entrance-${entrances.indexOf(it)}",
                    "location" to obj("latitude" to it.location.latitude, "longitude" to it.location.longitude),
                )
            },
            "feedbackFormContent" to obj(
                "title" to "Wie war die Anreise zu ${event.title}?",
                "description" to "Deine Rückmeldung hilft, die Anreise zu verbessern.",
                "feedbackFormEntries" to listOf(
                    obj("type" to "boolean", "id" to "parkingFound", "title" to "Hast du gut einen Parkplatz gefunden?"),
                    obj("type" to "free_text", "id" to "comment", "title" to "Was können wir besser machen?"),
                ),
            ),
            "externalLinks" to emptyList<Any>(),
        )))
    }

    /** A file the stand-in was given; an image that it was not given is a plain placeholder. */
    private fun sharedFile(call: Call): Reply {
        val path = call.query["path"] ?: return problem(400, "No path")
        catalog.files[path]?.let { return Reply(200, it, CONTENT_TYPES[path.substringAfterLast('.')] ?: "text/plain; charset=utf-8") }
        return if (IMAGE_PATH.matches(path)) png(placeholderImage(path, call.query["width"], call.query["height"]))
        else problem(404, "No such file: $path")
    }

    private fun tour(call: Call): Reply {
        val tour = catalog.tours.firstOrNull { it.id == call.query["tourId"] } ?: return problem(404, "No such tour")
        val next = tour.stops.first()
        return json(obj(
            "title" to tour.title, "tourId" to tour.id,
            "nextPosition" to obj(
                "positionName" to next.name,
                "positionGps" to obj("latitude" to next.location.latitude, "longitude" to next.location.longitude, "accuracy" to 0.0),
            ),
        ))
    }

    /** The site of the given id, else the nearest one around the given position. */
    private fun beacons(call: Call): Reply {
        val position = GeoPoint(call.query["latitude"]?.toDoubleOrNull() ?: 0.0, call.query["longitude"]?.toDoubleOrNull() ?: 0.0)
        val site = call.query["id"]?.let { id -> catalog.beaconSites.firstOrNull { it.uuid == id } }
            ?: catalog.beaconSites.filter { it.center.distanceTo(position) <= BEACON_SITE_SEARCH_METERS }.minByOrNull { it.center.distanceTo(position) }
            ?: return problem(404, "No beacons here")
        return json(obj(
            "location" to obj("latitude" to site.center.latitude, "longitude" to site.center.longitude, "altitude" to 0.0),
            "radius" to site.radiusMeters,
            "beacons" to site.beacons.map {
                obj(
                    "uuid" to site.uuid, "major" to it.major, "minor" to it.minor, "level" to it.level,
                    "location" to obj("latitude" to it.location.latitude, "longitude" to it.location.longitude, "altitude" to it.altitudeMeters),
                )
            },
        ))
    }

    /** A one-colour PNG of the requested size (64 px by default), its colour taken from [id]. */
    private fun placeholderImage(id: String, width: String?, height: String?): ByteArray {
        val w = width?.toIntOrNull()?.takeIf { it > 0 }?.coerceAtMost(MAX_IMAGE_SIZE) ?: DEFAULT_IMAGE_SIZE
        val h = height?.toIntOrNull()?.takeIf { it > 0 }?.coerceAtMost(MAX_IMAGE_SIZE) ?: DEFAULT_IMAGE_SIZE
        val image = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val rgb = java.awt.Color.HSBtoRGB(Math.floorMod(id.hashCode(), 360) / 360f, 0.45f, 0.85f)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun json(body: JsonElement, status: Int = 200) = Reply(status, body.toString().toByteArray(), "application/json; charset=utf-8")

    private fun png(bytes: ByteArray) = Reply(200, bytes, PNG)

    private fun problem(status: Int, description: String, errorCode: Int = status) =
        json(obj("description" to description, "errorCode" to errorCode, "isRetryable" to false), status)

    companion object {
        private const val RECORDS_PATH = "/standin/records/"
        private const val ERROR_CODE_ROUTE_NOT_FOUND = 100
        private const val NEXT_UPDATE_SECONDS = 120
        /** How long before its start an event is promoted (shown on the map). */
        private const val PROMOTION_DAYS = 14L
        private const val KEPT_ROUTES = 1000
        private const val ENFORCEMENT_NEAR_ROUTE_METERS = 30.0
        private const val WARNING_LINE_METERS = 300.0
        private const val CYCLE_MS = 90_000L
        private const val GREEN_MS = 30_000L
        private const val REFRESH_MS = 10_000L
        private const val NANOS_PER_MS = 1_000_000L
        private const val ACTIVE_USER_WINDOW_MS = 15 * 60 * 1000L
        private const val BEACON_SITE_SEARCH_METERS = 2_000.0
        private const val DEFAULT_IMAGE_SIZE = 64
        private const val MAX_IMAGE_SIZE = 1024
        private const val PNG = "image/png"
        private val CONTENT_TYPES = mapOf("png" to PNG, "wav" to "audio/wav", "csv" to "text/csv")
        private val IMAGE_PATH = Regex(".*\\.(png|jpe?g|webp)$", RegexOption.IGNORE_CASE)
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        /** The app's setting override of the same name, as PellatiaConfiguration reads it. */
        private fun setting(name: String) = System.getProperty("pellatia.$name").orEmpty()

        private fun toJson(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { (key, item) -> key.toString() to toJson(item) })
            is Iterable<*> -> JsonArray(value.map(::toJson))
            else -> JsonPrimitive(value.toString())
        }

        /** A JSON object of the pairs whose value is not null. */
        private fun obj(vararg pairs: Pair<String, Any?>): JsonElement = toJson(mapOf(*pairs))

        /**
         * Runs the stand-in as its own process: `BackendStandIn [port] [probePort]`, by default
         * 8480 and 8481, where the app's settings point.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn().start(args.getOrNull(0)?.toInt() ?: 8480, args.getOrNull(1)?.toInt() ?: 8481)
            println("Backend stand-in at ${standIn.url}, probes at ${standIn.probeAddress}")
            Thread.currentThread().join()
        }
    }
}
