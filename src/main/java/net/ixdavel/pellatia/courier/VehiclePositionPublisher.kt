/*
 * Periodically sends the vehicle's position, with the tour id and current changeset, to the
 * courier server while navigation runs. Construction registers the publisher for navigation start
 * and stop events. A start launches a task on the executor that reschedules itself, and a stop
 * clears the active flag and cancels the pending task. Each run applies the changeset from the
 * server's reply, then waits for the delay the server asks for, or for the configured default when
 * the call fails.
 */
package net.ixdavel.pellatia.courier

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.courier.changeset.ChangesetUpdater
import net.ixdavel.pellatia.courier.communication.CourierClient

class VehiclePositionPublisher(
  private val navigationEventHandler: NavigationEventHandler,
  private val executor: ScheduledExecutorService,
  private val tourRepository: TourRepository,
  private val changesetUpdater: ChangesetUpdater,
  private val courierClient: CourierClient,
  private val locationRepository: LocationRepository,
  private val defaultNextUpdateCall: Duration
) : NavigationEventHandler.OnNavigationStartedListener,
  NavigationEventHandler.OnNavigationStoppedListener {

  /**
   * Checked at the start of each run, so a run already queued when stop is called does nothing and
   * schedules no follow-up.
   */
  private var active = false
  /**
   * Replaced on every reschedule, so stop always cancels the most recent pending run.
   */
  private var scheduleTask: ScheduledFuture<*>? = null

  init {
    navigationEventHandler.addOnNavigationStartedListener(this)
    navigationEventHandler.addOnNavigationStoppedListener(this)
  }

  private fun start() {
    active = true

    // The task reschedules itself with the delay returned by the server
    scheduleTask = executor.schedule(object : Runnable {
      override fun run() {
        if (!active) return

        val duration = publishVehiclePosition()

        scheduleTask = executor.schedule(this, duration.milliseconds(), TimeUnit.MILLISECONDS)
      }
    }, 0, TimeUnit.MILLISECONDS)
  }

  private fun publishVehiclePosition(): Duration {
    GMLog.d("Publishing vehicle position")

    // Any exception, including a missing tour id, location or next-update delay, is logged and
    // falls back to the default delay, so the publishing cycle keeps going.
    return try {
      val response = courierClient.updateVehiclePosition(
        tourRepository.tourId!!,
        tourRepository.changeset,
        locationRepository.location!!
      )

      changesetUpdater.updateChangeset(response.changeset)

      response.nextUpdateCall!!
    } catch (e: Exception) {
      GMLog.e(e)
      defaultNextUpdateCall
    }
  }

  private fun stop() {
    active = false
    scheduleTask?.cancel(true)
  }

  override fun onNavigationStarted(routable: Routable) {
    start()
  }

  override fun onNavigationStopped() {
    stop()
  }
}
