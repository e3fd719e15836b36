package net.ixdavel.pellatia.courier

import java.io.IOException
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.events.Event
import net.ixdavel.pellatia.core.events.Event1
import net.ixdavel.pellatia.core.events.Event3
import net.ixdavel.pellatia.courier.exception.CourierException
import net.ixdavel.pellatia.courier.exception.StopNotFoundException
import net.ixdavel.pellatia.courier.exception.TourOrderLockedException
import net.ixdavel.pellatia.courier.model.Tour

/**
 * Class that manages the tour.
 */
interface TourRepository {
    var tour: Tour?
    val tourId: String?

    @Throws(CourierException::class, IOException::class)
    fun loadTour(tripId: String): Tour?
    fun loadStoredTour()
    /**
     * With the default null callback, the caller gets no completion or failure notice.
     */
    fun setTourPreparationStatus(
        name: Tour.PreparationStep.Name?,
        status: Tour.PreparationStep.Status?,
        callback: Callback? = null
    )

    val updating: Boolean

    @Throws(CourierException::class)
    fun updateStopPlace(stopId: String?, latLng: LatLng, label: String?)
    /**
     * TourDestinationRepository re-reads currentStop on this event to update the navigation
     * destination.
     */
    val onTourUpdated: Event1<Tour>
    fun loadTourAsync(tourId: String?, callback: LoadTourCallback?)
    fun refreshTour(callback: Callback? = null)
    fun refreshTourEtas()

    @Throws(IOException::class, CourierException::class)
    fun addShipmentByBarcode(barcode: String?): Tour?

    @Throws(StopNotFoundException::class)
    fun removeCheckpoint(checkpointId: String?)

    @Throws(StopNotFoundException::class)
    fun updateBusinessHours(
        stopId: String?,
        businessHours: Map<Tour.Stop.Job.DayOfWeek, List<Tour.Stop.Job.TimeSpan>>
    )

    @Throws(StopNotFoundException::class)
    fun updateAppointments(
        stopId: String?,
        jobIds: List<String>?,
        appointments: List<Tour.Stop.Appointment>?
    )

    val onTourUpdateStarted: Event1<String>?
        /**
         * Return the [Event] which should fire when the update of tour data starts.
         *
         * @return Update started event
         */
        get
    val onTourUpdateFailed: Event1<Exception>?
        /**
         * Return the [Event] which should fire when the update of tour data failed.
         *
         * @return Update failed event
         */
        get
    val onCheckpointStateChanged: Event3<Tour.Stop, Tour.Stop.State, Tour.Stop.State>?
        /**
         * Return the [Event] which should fire when a checkpoint state changes.
         * Parameters: (checkpoint, old state, new state)
         *
         * @return Checkpoint state changed event
         */
        get
    val onFinalDestinationChanged: Event1<Tour.Stop>?
        /**
         * Return the [Event] which should fire when the final destination changes.
         *
         * @return Final destination changed event
         */
        get
    val onForceAsNextChanged: Event1<Tour.Stop>?
    val onTourDone: Event?
        /**
         * Return the [Event] which should fire when tour is marked as done.
         *
         * @return Tour done event
         */
        get
    /**
     * stops groups stops by state, while flatStops holds them in a single list.
     */
    val stops: Map<Tour.Stop.State, List<Tour.Stop>>?
    val flatStops: List<Tour.Stop>?

    /**
     * Return the stop with the given id.
     *
     * @param stopId the stop to return
     * @return stop if existing else null
     */
    fun getStopById(stopId: String?): Tour.Stop?

    /**
     * Return true if the repository contains the stop.
     *
     * @param stopId id of the stop
     * @return true if the stop exists
     */
    fun hasStop(stopId: String?): Boolean
    val hasTour: Boolean
    fun createTour(
        tourName: String?,
        barcode: String?,
        callback: CreateTourCallback?
    )

    fun createTour(
        tourName: String?,
        latLng: LatLng?,
        addressLabel: String?,
        callback: CreateTourCallback?
    )

    /**
     * Cast to Routable by TourDestinationRepository, so an implementation must return a Routable
     * here or that cast fails.
     */
    val currentStop: Tour.Stop?

    @Throws(TourOrderLockedException::class, StopNotFoundException::class)
    fun setDestination(stopId: String?, keepPreviousDestination: Boolean = false)

    /**
     * A call that passes no callback resolves to the two-parameter overload, because Kotlin
     * prefers the candidate with fewer unspecified defaults. This overload declares only
     * StopNotFoundException.
     */
    @Throws(StopNotFoundException::class)
    fun setDestination(stopId: String?, keepPreviousDestination: Boolean = false, callback: Callback? = null)

    @Throws(TourOrderLockedException::class, StopNotFoundException::class)
    fun prioritizeStop(stopId: String?)

    @Throws(StopNotFoundException::class)
    fun prioritizeStop(stopId: String?, callback: Callback?)
    val changeset: String?

    @Throws(TourOrderLockedException::class, StopNotFoundException::class)
    fun setStopState(stopId: String?, state: Tour.Stop.State)

    /**
     * Add a stop to the tour.
     *
     * @param stop the stop to be added
     */
    @Throws(CourierException::class)
    fun addStop(stop: Tour.Stop?): Boolean

    /**
     * Reports its result through the return value. The overload below reports through its callback
     * instead.
     */
    @Throws(CourierException::class)
    fun addStop(latLng: LatLng?, addressLabel: String?): Boolean

    /**
     * addStop(latLng, label) resolves to the Boolean overload above, because that one needs no
     * default. This overload is reached only when a callback is passed.
     */
    @Throws(TourOrderLockedException::class)
    fun addStop(latLng: LatLng?, addressLabel: String?, callback: Callback? = null)

    @Throws(CourierException::class, StopNotFoundException::class)
    fun addAsDestination(latLng: LatLng?, addressLabel: String?, keepPreviousStop: Boolean = false)
    /**
     * Without a callback, the overload above is chosen, since it leaves fewer defaults
     * unspecified.
     */
    fun addAsDestination(
        latLng: LatLng?,
        addressLabel: String?,
        keepPreviousStop: Boolean = false,
        callback: Callback? = null
    )

    @Throws(TourOrderLockedException::class)
    fun unprioritiseStop()
    fun setShiftBreak(shiftBreak: Tour.ShiftBreak?, callback: Callback? = null)
    fun removeShiftBreak(callback: Callback? = null)

    @Throws(StopNotFoundException::class)
    fun setDriverInfo(stopId: String?, jobIds: List<String>?, driverInfo: String?)
    fun updateAnchor(anchors: List<Tour.Anchor>, callback: Callback? = null)

    @Throws(Exception::class)
    fun getTourByShipmentNumber(shipmentNumber: String?): Tour?

    @Throws(IOException::class)
    fun filterValidBarcodes(barcodes: List<String>?): List<String>?
    fun lockTripOrder()
    fun unlockTripOrder()
    fun isOrderLocked(): Boolean
    /**
     * Unlike the other mutators, this one requires a non-null callback.
     */
    fun finishTourPreparations(callback: Callback)

    val onGetTour: Event?
    fun deleteTour()

    /**
     * Return the [Event] which should fire when the tour is not available anymore.
     *
     * @return Tour should be left
     */
    val onTourNotAvailableAnymore: Event?
    fun isDestination(stopId: String?): Boolean
    fun isDestination(stop: Tour.Stop?): Boolean
    val destination: Tour.Stop?

    interface Callback {
        fun onDone()
        // The exception is non-null here, unlike CreateTourCallback.onFailed.
        fun onFailed(e: Exception)
    }

    interface LoadTourCallback {
        /**
         * The tour may be null even on success.
         */
        fun onDone(tour: Tour?)
        fun onFailed(e: Exception)
    }

    interface CreateTourCallback {
        fun onCreated(tour: Tour?)
        /**
         * Both the exception here and the tour in onCreated may be null, so receivers must handle
         * null.
         */
        fun onFailed(e: Exception?)
    }
}
