/*
 * Speaks one announcement when the first route arrives, if the audio navigation instructions
 * preference is on. The announcement joins a route-calculated string with a sentence built from
 * the destination name and an arrival time, taken as now plus the route's remaining travel time.
 * For German and Polish device languages, the converter's time is respoken as hour and minute
 * numbers with fixed words. Any exception along the way is caught in onInitialRouteReceived and
 * logged, and nothing is played.
 */
package net.ixdavel.pellatia.speech

import java.util.Locale
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler
import net.ixdavel.pellatia.ui.converters.ArrivalTimeConverter

/**
 * Responsible for the voice message announcing the calculated route and its arrival time.
 */
class DefaultNavigationVoiceMessageHandler(
    private val contextProvider: ContextProvider,
    private val audioPlayer: AudioPlayer
) : NavigationVoiceMessageHandler, NavigationEventHandler.OnInitialRouteReceivedListener {

    /**
     * Prefers the activity context and falls back to the application context when there is none.
     */
    private fun getContext() = contextProvider.activityContext ?: contextProvider.applicationContext

    private fun handleOnRoutingStarted(route: Route) {
        val messages = listOf(
            ResourceUtils.getString(getContext(), R.string.voice_alert_route_calculated),
            createDestinationEtaMessage(route)
        )
        playMessages(messages)
    }

    private fun playMessages(messages: List<String?>) {
        // Null or empty strings are dropped, so no stray ". " separator is spoken.
        val validMessages = messages.filterNot { it.isNullOrEmpty() }

        audioPlayer.playTextToSpeech(value = validMessages.joinToString(separator = ". "))
    }

    private fun createDestinationEtaMessage(route: Route): String {
        val arrivalTimeString = createArrivalTimeString(route)
        val destinationNameString = createDestinationString(route)
        // The destination is the first format argument and the arrival time the second. A null
        // resource makes !! throw, and onInitialRouteReceived logs it.
        return ResourceUtils.getString(getContext(), R.string.voice_alert_you_reach_destination_at)!!.format(
            destinationNameString,
            arrivalTimeString
        )
    }

    private fun createArrivalTimeString(route: Route): String {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // For example, 25 minutes of remaining travel time adds 1,500,000 ms to the current time.
        val arrivalTimeMillis: Long = currentTimeMillis + route.remainingTravelTime.inWholeMilliseconds
        return getSpeakableTime(arrivalTimeMillis)
    }

    private fun createDestinationString(route: Route): String {
        // Uses the first destination info's "label" tag, otherwise a title parsed from the
        // destination; an empty name or the literal text "null" becomes an empty string.
        val name = route.destinationInfo.firstOrNull()?.tags?.get("label")?.toString() ?: LabelParser.parseTitle(route.destination)
        return if (StringUtils.isNullOrEmpty(name) || StringUtils.equals(name, "null")) "" else name
    }

    override fun onInitialRouteReceived(route: Route) {
        try {
            if (PreferenceManager.getBoolean(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_audio_navigation_instructions)) {
                handleOnRoutingStarted(route)
            }
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    private fun getSpeakableTime(arrivalTimeMillis: Long): String {
        val arrivalTimeString: String = ArrivalTimeConverter.convertToString(arrivalTimeMillis)
        // For "8:05 PM" the split gives "8" and "05 PM"; stripping everything except digits and
        // dots leaves minutes 5. A string with no colon or with non-numeric parts makes parsing
        // throw.
        val eta = arrivalTimeString.split(":".toRegex()).toTypedArray()
        val hour = Integer.parseInt(eta[0])
        val minutes = Integer.parseInt(eta[1].replace("[^\\d.]".toRegex(), ""))
        val language = Locale.getDefault().language
        return when (language) {
            DE -> getGermanSpeakableTime(hour, minutes)
            PL -> getPolishSpeakableTime(hour, minutes)
            else -> arrivalTimeString
        }
    }

    /**
     * For example, 14 and 0 give "14 Uhr", and 14 and 30 give "14 Uhr 30".
     */
    private fun getGermanSpeakableTime(hour: Int, minutes: Int): String =
        if (minutes == 0) "%d %s".format(Locale.GERMAN, hour, UHR)
        else "%d %s %d".format(Locale.GERMAN, hour, UHR, minutes)

    /**
     * Hours 1 to 3 take the EJ suffix and hours 4 to 20 take TEJ, so 14 and 30 give "14tej, 30".
     * Other hours use the words from getPolishHourString, with the minutes added when they are not
     * zero.
     */
    private fun getPolishSpeakableTime(hour: Int, minutes: Int): String =
        when {
            hour in 1..3 ->
                if (minutes == 0) "%d%s".format(hour, EJ)
                else "%d%s, %d".format(hour, EJ, minutes)
            hour in 4..20 ->
                if (minutes == 0) "%d%s".format(hour, TEJ)
                else "%d%s, %d".format(hour, TEJ, minutes)
            minutes == 0 -> getPolishHourString(hour)
            else -> getPolishHourString(hour) + ", " + minutes
        }

    private fun getPolishHourString(hour: Int): String =
        when (hour) {
            0 -> DWUNASTEJ
            21 -> DWUDZIESTEJ_PIERWSZEJ
            22 -> DWUDZIESTEJ_DRUGIEJ
            23 -> DWUDZIESTEJ_TRZECIEJ
            else -> ""
        }

    companion object {
        private const val DE = "de"
        private const val PL = "pl"
        private const val UHR = "Uhr"
        private const val EJ = "ej"
        private const val TEJ = "tej"
        private const val DWUNASTEJ = "dwunastej"
        private const val DWUDZIESTEJ_PIERWSZEJ = "dwudziestej pierwszej"
        private const val DWUDZIESTEJ_DRUGIEJ = "dwudziestej drugiej"
        private const val DWUDZIESTEJ_TRZECIEJ = "dwudziestej trzeciej"
    }
}
