/* Stand-in data of the app's backend, which cannot be had (part of BackendStandIn): the places it
 * searches, the events, tours, beacon sites, enforcement points, feature flags, start-up messages
 * and shared files it was given. Each list may be added to before or while the stand-in runs. */
package backend.standin

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.CopyOnWriteArrayList

class Place(val id: String, val name: String, val street: String, val address: String, val type: String, val location: GeoPoint) {
    val label get() = "$name, $address"
}

class ParkingArea(val id: String, val name: String, val location: GeoPoint)

class EventRole(val id: String, val name: String, val parkingAreas: List<ParkingArea>)

class Entrance(val name: String, val location: GeoPoint)

/** A shared audio [file] played at [timing] of the way there; a "DuringTravel" one once the remaining travel time falls below [remainingTravelSeconds]. */
class AudioMessage(val timing: String, val file: String, val remainingTravelSeconds: Long? = null)

/**
 * An event, or a point of interest when it has no [start]; [audioMessages] are the shared audio
 * files played at "Start", "DuringTravel" or "End" of the way there; [modifiedAt] is when the
 * stand-in was given it, in Unix milliseconds.
 */
class StandInEvent(
    val id: String,
    val title: String,
    val venue: String,
    val address: String,
    val location: GeoPoint,
    val start: LocalDateTime?,
    val end: LocalDateTime?,
    val roles: List<EventRole> = emptyList(),
    val entrances: List<Entrance> = emptyList(),
    val audioMessages: List<AudioMessage> = emptyList(),
    val modifiedAt: Long = System.currentTimeMillis(),
)

class Tour(val id: String, val title: String, val stops: List<Place>)

class BeaconSite(val uuid: String, val center: GeoPoint, val radiusMeters: Int, val beacons: List<Beacon>) {
    class Beacon(val major: Int, val minor: Int, val level: Int, val location: GeoPoint, val altitudeMeters: Double)
}

class Enforcement(val id: String, val location: GeoPoint)

class StartupMessage(val id: String, val title: String, val content: String, val url: String?)

class Catalog {
    val places = CopyOnWriteArrayList<Place>()
    val events = CopyOnWriteArrayList<StandInEvent>()
    val tours = CopyOnWriteArrayList<Tour>()
    val beaconSites = CopyOnWriteArrayList<BeaconSite>()
    val enforcements = CopyOnWriteArrayList<Enforcement>()
    val messages = CopyOnWriteArrayList<StartupMessage>()
    val features = java.util.concurrent.ConcurrentHashMap<String, Boolean>()
    /** Shared files by path; the backend's preferences file is "android/preferences.txt". */
    val files = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /**
     * The places whose name or address hold every word of [query], nearest to [near] first.
     */
    fun searchPlaces(query: String, near: GeoPoint?, limit: Int = 10): List<Place> {
        val words = normalize(query).split(' ').filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return places
            .filter { place -> normalize("${place.name} ${place.address}").let { text -> words.all { it in text } } }
            .sortedBy { place -> near?.let { place.location.distanceTo(it) } ?: 0.0 }
            .take(limit)
    }

    /**
     * The events changed after [modifiedAfter] whose id is [query] (an event link names its event
     * so) or whose title, venue or address hold every word of [query] (all of them for an empty
     * query).
     */
    fun searchEvents(query: String, modifiedAfter: Long): List<StandInEvent> {
        val words = normalize(query).split(' ').filter { it.isNotEmpty() }
        return events.filter { event ->
            event.modifiedAt > modifiedAfter && (event.id == query ||
                normalize("${event.title} ${event.venue} ${event.address}").let { text -> words.all { it in text } })
        }
    }

    companion object {
        /** Half a second of a 440 Hz tone as 8 kHz, 8-bit mono WAV: a plain audio notice. */
        private fun tone(): ByteArray {
            val rate = 8000
            val samples = ByteArray(rate / 2) { i -> (128 + 60 * kotlin.math.sin(2 * Math.PI * 440 * i / rate)).toInt().toByte() }
            val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8)
                .put("data".toByteArray()).putInt(samples.size)
            return header.array() + samples
        }

        /** Lower case, without accents, "ß" as "ss", and words split on anything else than letters and digits. */
        fun normalize(text: String): String =
            java.text.Normalizer.normalize(text.lowercase().replace("ß", "ss"), java.text.Normalizer.Form.NFD)
                .replace(Regex("\\p{M}+"), "")
                .replace(Regex("[^\\p{L}\\p{N}]+"), " ")
                .trim()

        /**
         * What the stand-in starts with: places in and around Hanover and the main stations of
         * other German cities, an event with roles, parking areas and audio notices, a flea market,
         * two tours, a beacon site (an underground car park), an enforcement point, the feature
         * flags and an empty preferences file.
         */
        fun withSampleData(): Catalog = Catalog().apply {
            places += listOf(
                Place("place-hannover-hbf", "Hannover Hauptbahnhof", "Ernst-August-Platz", "Ernst-August-Platz 1, 30159 Hannover", "station", GeoPoint(52.3766, 9.7410)),
                Place("place-neues-rathaus", "Neues Rathaus", "Trammplatz", "Trammplatz 2, 30159 Hannover", "poi", GeoPoint(52.3678, 9.7383)),
                Place("place-maschsee", "Maschsee Nordufer", "Arthur-Menge-Ufer", "Arthur-Menge-Ufer, 30169 Hannover", "poi", GeoPoint(52.3621, 9.7427)),
                Place("place-herrenhausen", "Herrenhäuser Gärten", "Herrenhäuser Straße", "Herrenhäuser Straße 4, 30419 Hannover", "poi", GeoPoint(52.3917, 9.6990)),
                Place("place-arena", "Stadion Hannover", "Robert-Enke-Straße", "Robert-Enke-Straße 1, 30169 Hannover", "poi", GeoPoint(52.3600, 9.7311)),
                Place("place-messe", "Messegelände Hannover", "Messeschnellweg", "Messeschnellweg, 30521 Hannover", "poi", GeoPoint(52.3216, 9.8066)),
                Place("place-airport", "Flughafen Hannover", "Flughafenstraße", "Flughafenstraße 4, 30855 Langenhagen", "airport", GeoPoint(52.4611, 9.6851)),
                Place("place-lister-meile", "Lister Meile 20", "Lister Meile", "Lister Meile 20, 30161 Hannover", "address", GeoPoint(52.3808, 9.7472)),
                Place("place-berlin-hbf", "Berlin Hauptbahnhof", "Europaplatz", "Europaplatz 1, 10557 Berlin", "station", GeoPoint(52.5251, 13.3694)),
                Place("place-hamburg-hbf", "Hamburg Hauptbahnhof", "Hachmannplatz", "Hachmannplatz 16, 20099 Hamburg", "station", GeoPoint(53.5530, 10.0069)),
                Place("place-bremen-hbf", "Bremen Hauptbahnhof", "Bahnhofsplatz", "Bahnhofsplatz 15, 28195 Bremen", "station", GeoPoint(53.0833, 8.8133)),
                Place("place-koeln-hbf", "Köln Hauptbahnhof", "Trankgasse", "Trankgasse 11, 50667 Köln", "station", GeoPoint(50.9430, 6.9589)),
                Place("place-frankfurt-hbf", "Frankfurt (Main) Hauptbahnhof", "Am Hauptbahnhof", "Am Hauptbahnhof, 60329 Frankfurt am Main", "station", GeoPoint(50.1071, 8.6636)),
                Place("place-muenchen-hbf", "München Hauptbahnhof", "Bayerstraße", "Bayerstraße 10a, 80335 München", "station", GeoPoint(48.1402, 11.5600)),
            )
            val concertDay = LocalDate.now().plusDays(1)
            events += StandInEvent(
                "event-concert", "Sommerkonzert", "Stadion Hannover", "Robert-Enke-Straße 1, 30169 Hannover",
                GeoPoint(52.3600, 9.7311), concertDay.atTime(18, 0), concertDay.atTime(23, 0),
                roles = listOf(
                    EventRole("role-visitor", "Besucher", listOf(
                        ParkingArea("parking-p1", "P1 Nord", GeoPoint(52.3631, 9.7302)),
                        ParkingArea("parking-p2", "P2 Süd", GeoPoint(52.3571, 9.7322)),
                    )),
                    EventRole("role-press", "Presse", listOf(ParkingArea("parking-press", "Pressezufahrt", GeoPoint(52.3605, 9.7290)))),
                ),
                entrances = listOf(Entrance("Eingang Nord", GeoPoint(52.3612, 9.7309)), Entrance("Eingang Süd", GeoPoint(52.3589, 9.7315))),
                audioMessages = listOf(
                    AudioMessage("Start", "events/event-concert/start.wav"),
                    AudioMessage("DuringTravel", "events/event-concert/during-travel.wav", remainingTravelSeconds = 600),
                ),
            )
            files["events/event-concert/start.wav"] = tone()
            files["events/event-concert/during-travel.wav"] = tone()
            val fleaMarketDay = LocalDate.now().plusDays(2)
            events += StandInEvent(
                "event-flohmarkt", "Flohmarkt", "Am Hohen Ufer", "Am Hohen Ufer, 30159 Hannover",
                GeoPoint(52.3727, 9.7318), fleaMarketDay.atTime(8, 0), fleaMarketDay.atTime(16, 0),
            )
            events += StandInEvent("event-messe", "Messegelände", "", "Messeschnellweg, 30521 Hannover", GeoPoint(52.3216, 9.8066), null, null)
            tours += Tour("DEPOT:4711", "Tour 4711", listOf(places[7], places[1]))
            tours += Tour("DEPOT:4712", "Tour 4712", listOf(places[1]))
            beaconSites += BeaconSite(
                "f7826da6-4fa2-4e98-8024-bc5b71e0893e", GeoPoint(52.3766, 9.7410), 150, listOf(
                    BeaconSite.Beacon(1, 1, -1, GeoPoint(52.37655, 9.74090), 51.0),
                    BeaconSite.Beacon(1, 2, -1, GeoPoint(52.37670, 9.74115), 51.0),
                    BeaconSite.Beacon(1, 3, -2, GeoPoint(52.37662, 9.74102), 48.0),
                )
            )
            enforcements += Enforcement("enforcement-hildesheimer", GeoPoint(52.3500, 9.7600))
            features += mapOf("userCount" to true, "trafficSignalAssistant" to true, "parkingOccupancy" to false)
            files["android/preferences.txt"] = ByteArray(0)
        }
    }
}
