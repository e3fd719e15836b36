/*
 * Watches navigation progress and, once for each upcoming maneuver, speaks how far the route
 * continues. When the auto-overview preference is set, it also swings the camera out to frame both
 * the current position and that maneuver. It registers with the navigation SDK on construction and
 * clears its record when a new navigation starts. Each state update is checked against the
 * maneuvers already handled and the time of the last trigger. After an overview it asks the
 * scheduler to resume navigation five seconds later.
 */
package net.ixdavel.pellatia.navigation.camera.overview

import android.content.Context
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider.MeasurementUnit
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.navigation.camera.ContinueNavigationScheduler
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import java.util.Locale

/**
 * If auto-overview is enabled in the setting and is currently in navigation, this will handle showing
 * a preview over the next section before it starts.
 */
class NavigationSectionOverviewHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val cameraController: CameraHandler,
    private val continueNavigationScheduler: ContinueNavigationScheduler,
    private val audioPlayer: AudioPlayer,
    private val measurementUnitProvider: MeasurementUnitProvider
) : NavigationEventHandler.OnNavigationStartedListener, OnNavigationStateUpdatedListener {

    /**
     * Called after the overview camera animation has been started. When this is null, no one is
     * told.
     */
    var sectionOverviewListener: SectionOverviewListener? = null

    /**
     * Maneuvers for which a section overview has already been handled since the navigation started.
     */
    private val processedManeuvers = HashSet<ProcessedManeuver>()
    /**
     * Time of the last handled maneuver or reset, which keeps overviews at least five seconds
     * apart.
     */
    private var startTimestamp: Timestamp = Timestamp.now()

    init {
        // If navigationEventHandler is null, start events never arrive and the record of maneuvers
        // is never cleared.
        navigationSdk.navigationEventHandler?.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onNavigationStarted(routable: Routable) {
        reset()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // Updates with no state, no route progress or no next maneuver are ignored.
        val nextManeuver: Maneuver = navigationState?.routeProgress?.nextManeuver ?: return
        val processedManeuver = ProcessedManeuver(nextManeuver)

        // The maneuver is recorded and the timer restarted even when no activity context was
        // available or showing failed, so each maneuver is handled at most once per navigation.
        if (isAutoOverviewNeeded(processedManeuver)) {
            handleSectionOverview(processedManeuver)
            processedManeuvers.add(processedManeuver)
            startTimestamp = Timestamp.now()
        }
    }

    /**
     * All four checks must pass. Equality ignores the maneuver object and compares only position
     * and turn command. Example: a new maneuver 3000 m away, seen 6 s after the last trigger,
     * passes. At 2000 m, or after 4 s, it waits for a later update.
     */
    private fun isAutoOverviewNeeded(processedManeuver: ProcessedManeuver): Boolean {
        val maneuverIsDifferentThanTheLastOne = processedManeuvers.lastOrNull() != processedManeuver
        val timeSinceLastProcessIsGreaterThanConstant = Timestamp.now().delta(startTimestamp) > Duration.fromSeconds(
            PROCESSING_DELAY_SECONDS
        )
        val distanceToNextManeuverIsBiggerThanMinDistance =
            processedManeuver.maneuver.remainingDistance > Length.fromMeters(MIN_DISTANCE_ROUTE_OVERVIEW_METERS)
        return !processedManeuvers.contains(processedManeuver) && maneuverIsDifferentThanTheLastOne && timeSinceLastProcessIsGreaterThanConstant && distanceToNextManeuverIsBiggerThanMinDistance
    }

    private fun handleSectionOverview(processedManeuver: ProcessedManeuver) {
        // Without an activity context nothing is announced or shown.
        contextProvider.activityContext?.let {
            triggerAudioInfo(it, processedManeuver.maneuver.remainingDistance)
            // The speech above plays whether or not this preference is set. Errors from showing or
            // scheduling are sent to analytics and swallowed.
            if (PreferenceManager.getBoolean("settings-auto-route-overview")) {
                try {
                    showSectionOverview(processedManeuver.maneuver)
                    continueNavigationScheduler.scheduleAutoContinueNavigation(Duration.fromSeconds(OVERVIEW_DURATION_SECONDS))
                } catch (ex: Exception) {
                    GMAnalytics.postError(ex)
                }
            }
        }
    }

    private fun showSectionOverview(maneuver: Maneuver) {
        // With no current location this returns early, and the caller still schedules the
        // continuation.
        val location = navigationSdk.location ?: return
        val boundingBox =
            listOf(location.latLng, maneuver.latLng)
        cameraController.disableNavigationViewMode()
        val cameraUpdate: CameraUpdate? = cameraController.getCameraUpdateBuilderForBoundingBox(boundingBox)
            .setDuration(Duration.fromSeconds(CAMERA_OVERVIEW_DURATION_SECONDS))
            .setBearing(0.0)
            .build()
        // The !! throws if the builder returns null, and handleSectionOverview catches that
        // exception.
        cameraController.animateCamera(cameraUpdate!!)
        sectionOverviewListener?.onShowSectionOverview()
    }

    private fun triggerAudioInfo(context: Context, distanceToNextMilestone: Length) {
        val distanceString = getDistanceString(context, distanceToNextMilestone)
        // A random phrasing from the array has its placeholder filled with the formatted distance.
        val formatString = ResourceUtils.getRandomStringFromArray(context, R.array.follow_route_for_x)
        val announcementString = String.format(formatString, distanceString)
        audioPlayer.playTextToSpeech(
            announcementString,
            null,
            false,
            1L,
            null
        )
    }

    /**
     * The plural quantity is always 2, so the chosen plural form never depends on the actual
     * number. Any unit other than IMPERIAL or METRIC falls back to kilometers.
     */
    private fun getDistanceString(context: Context, distance: Length): String {
        return when (measurementUnitProvider.measurementUnit) {
            MeasurementUnit.IMPERIAL -> {
                val mileString =
                    String.format(
                        Locale.getDefault(),
                        getDistanceFormat(distance.miles()),
                        distance.miles()
                    )
                context.resources.getQuantityString(R.plurals.distance_mile, 2, mileString)
            }
            MeasurementUnit.METRIC -> {
                val kilometerString =
                    String.format(
                        Locale.getDefault(),
                        getDistanceFormat(distance.kilometers()),
                        distance.kilometers()
                    )
                context.resources.getQuantityString(R.plurals.distance_kilometer, 2, kilometerString)
            }
            else -> {
                val kilometerString =
                    String.format(
                        Locale.getDefault(),
                        getDistanceFormat(distance.kilometers()),
                        distance.kilometers()
                    )
                context.resources.getQuantityString(R.plurals.distance_kilometer, 2, kilometerString)
            }
        }
    }

    private fun reset() {
        // Restarting the timer means no overview can occur in the first five seconds of a
        // navigation.
        startTimestamp = Timestamp.now()
        processedManeuvers.clear()
    }

    // Whole distances are shown without a decimal place
    private fun getDistanceFormat(distance: Double): String {
        // Example: 3.0 gives "3". A value of 2.96 is not whole, so it takes "%.1f" and prints
        // "3.0".
        return if (distance % 1 != 0.0) "%.1f" else "%.0f"
    }

    fun interface SectionOverviewListener {
        fun onShowSectionOverview()
    }

    private companion object {
        // Minimum interval between two section overviews
        const val PROCESSING_DELAY_SECONDS = 5L
        /**
         * Delay before the scheduler resumes navigation after an overview.
         */
        const val OVERVIEW_DURATION_SECONDS = 5L
        /**
         * The camera animation is one second shorter than the overview period.
         */
        const val CAMERA_OVERVIEW_DURATION_SECONDS = 4L
        /**
         * Strict lower bound: a maneuver exactly 2500 m away gets no overview.
         */
        const val MIN_DISTANCE_ROUTE_OVERVIEW_METERS = 2500.0
    }
}
