/*
 * Polls the courier server for the current tour's changeset and tells a listener when it differs
 * from the stored one or when a request fails. Polling is a chain of one-shot tasks on the
 * executor. Each task schedules the next with the server's delay, with the default delay when none
 * comes back, or with the fixed high-refresh delay while high refresh is on. Enabling high refresh
 * forces an immediate check and schedules a task that switches it off again after the given time.
 * Stop clears the active flag, so the chain ends.
 */
package net.ixdavel.pellatia.courier.changeset

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.courier.TourRepository
import net.ixdavel.pellatia.courier.communication.CourierClient

class SchedulingChangesetValidator(
  private val executor: ScheduledExecutorService,
  private val tourRepository: TourRepository,
  private val courierClient: CourierClient,
  private val defaultNextUpdateCall: Duration,
  private val highRefreshNextUpdateCall: Duration,
  private val changesetValidatorListener: ChangesetValidatorListener
) : ChangesetValidator {

  private var active = false

  private var highRefreshActive = false

  private var scheduleTask: ScheduledFuture<*>? = null

  private var cancelHighRefreshRateTask: ScheduledFuture<*>? = null

  private fun setActive(value: Boolean) {
    active = value
    when {
      active -> GMLog.d("Scheduled changeset validation started")
      !active -> GMLog.d("Scheduled changeset validation stopped")
    }
  }

  private fun setHighRefreshActive(value: Boolean) {
    // High refresh only takes effect while validation is active, so enabling it on a stopped
    // validator leaves it off and schedules no switch-off task.
    highRefreshActive = (active && value)

    when {
      value -> {
        GMLog.d("High refresh rate activated")
        forceUpdate()
      }
      else -> GMLog.d("High refresh rate deactivated")
    }
  }

  override fun start() {
    if (!active) {
      setActive(true)
      scheduleUpdate()
    }
  }

  /**
   * The default zero delay makes start and forceUpdate run a check at once.
   */
  private fun scheduleUpdate(refreshRate: Duration = Duration.fromSeconds(0)) {
    scheduleTask?.cancel(true)
    scheduleTask = executor.schedule({
      var nextUpdateTime = checkChangeset()

      // Null means there is no tour, the tour id or changeset is missing or empty, or the request
      // threw.
      if (nextUpdateTime == null)
        nextUpdateTime = defaultNextUpdateCall

      if (active)
        scheduleUpdate(if (highRefreshActive) highRefreshNextUpdateCall else nextUpdateTime)
    }, refreshRate.milliseconds(), TimeUnit.MILLISECONDS)
  }

  private fun forceUpdate() {
    scheduleTask?.cancel(true)
    // Cancelling the pending switch-off here lets enableHighRefreshRate restart the high-refresh
    // window from its own call.
    cancelHighRefreshRateTask?.cancel(true)
    scheduleUpdate()
  }

  private fun checkChangeset(): Duration? {
    if (tourRepository.tour != null) {
      val tourId = tourRepository.tourId
      val changeset = tourRepository.changeset

      GMLog.d("Validating current changeset | $changeset")

      try {
        if (!tourId.isNullOrEmpty() && !changeset.isNullOrEmpty()) {
          val response = courierClient.getChangeset(tourId)
          if (changeset != response.changeset) {
            GMLog.d("Changeset[${response.changeset}] changed -> updating tour")
            changesetValidatorListener.onChangesetChanged(response.changeset)
          }
          return response.nextUpdateCall
        }
      } catch (error: Exception) {
        changesetValidatorListener.onValidationFailed(error)
        GMLog.e(error)
      }
    }
    return null
  }

  override fun stop() {
    setActive(false)
    scheduleTask?.cancel(true)
  }

  override fun enableHighRefreshRate(cancelAfter: Duration) {
    cancelHighRefreshRateTask?.cancel(true)
    setHighRefreshActive(true)

    if (highRefreshActive) {
      cancelHighRefreshRateTask = executor.schedule({
        disableHighRefreshRate()
      }, cancelAfter.milliseconds(), TimeUnit.MILLISECONDS)
    }
  }

  override fun disableHighRefreshRate() {
    setHighRefreshActive(false)
    cancelHighRefreshRateTask?.cancel(true)
  }

  interface ChangesetValidatorListener {

    fun onChangesetChanged(changeset: String)

    fun onValidationFailed(e: Exception)
  }
}
