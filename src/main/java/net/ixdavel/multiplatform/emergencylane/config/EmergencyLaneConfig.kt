package net.ixdavel.multiplatform.emergencylane.config

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.RoadClass

/**
 * Configuration for the emergency lane feature.
 */
data class EmergencyLaneConfig(

    val enabled: Boolean,

    /**
     * The minimum duration for which a road segment must be part
     * of the navigation route to be eligible for detection
     * of a traffic jam.
     */
    val requiredDurationOnRoadClass: Duration,

    /**
     * The minimum duration for which traffic must be low
     * to display a warning to the user.
     */
    val minWarningTriggerDuration: Duration,

    /**
     * Speeds below this will be registered as traffic jam.
     */
    val upperDetectionThreshold: Speed,

    /**
     * Controls in which countries the emergency lane logic is executed.
     */
    val allowedCountries: Set<String>,

    /**
     * Controls on which road classes the emergency lane logic is executed.
     */
    val allowedRoadClasses: Set<RoadClass>,

    /**
     * Minimum duration between two voice instructions.
     */
    val minVoiceNotificationInterval: Duration

) {
    /**
     * Being a data class, callers can derive variants with default.copy(...) and change single
     * fields.
     */
    companion object {
        /**
         * German motorways only. Speeds below 42 km/h count as a jam, a warning needs 10 s of it,
         * the segment must be on the route for at least 1 minute, and voice instructions come at
         * most every 5 minutes.
         */
        val default = EmergencyLaneConfig(
            enabled = true,
            requiredDurationOnRoadClass = Duration.fromMinutes(1),
            minWarningTriggerDuration = Duration.fromSeconds(10),
            upperDetectionThreshold = Speed.fromKmh(42.toDouble()),
            allowedCountries = setOf("DE"),
            allowedRoadClasses = setOf(RoadClass.MOTORWAY),
            minVoiceNotificationInterval = Duration.fromMinutes(5)
        )
    }
}
