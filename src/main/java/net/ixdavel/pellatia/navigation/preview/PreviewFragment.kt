/*
 * Shows a route preview for a start location and a list of stops: a bottom sheet with the route
 * summary and a start button, a stop list at the top, and a camera framed on the route. Assigning
 * preview is the single entry point, because its setter tells every PreviewListener and re-renders
 * through showPreview. showPreview picks a branch from the route loading state, starts a route
 * request when there is none, and starts reverse geocoding for unresolved stops. Both async
 * results come back by assigning a copied preview, so each result runs the same setter and render
 * path again.
 */
package net.ixdavel.pellatia.navigation.preview

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.Executor

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.location.utils.clearHeading
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.databinding.FragmentPreviewBinding
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler
import net.ixdavel.pellatia.feature.navigation.preview.PreviewListener
import net.ixdavel.pellatia.feature.navigation.preview.UserStartLocation
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler

@AndroidEntryPoint
class PreviewFragment : Hilt_PreviewFragment() {
    companion object {
        /**
         * Length of every camera animation started by moveCamera.
         */
        private const val CAMERA_DURATION_SEC = 2L

        /**
         * Help center article opened when the route explanation link is tapped.
         */
        private const val ARTICLE_ID_CALCULATED_ROUTE = 4404558277266L
    }

    @Inject lateinit var distanceConverter: DistanceConverter
    @Inject lateinit var vehicleConfigProvider: VehicleConfigProvider
    @Inject lateinit var routeOptionsProvider: RouteOptionsProvider
    @Inject lateinit var cameraHandler: CameraHandler
    @Inject lateinit var navigationSdk: NavigationSdk
    @Inject lateinit var reverseGeoCoder: ReverseGeoCoder
    /**
     * Posts the delayed sheet expansion and the delayed navigation start on the thread this
     * handler is bound to.
     */
    @Inject lateinit var handler: Handler
    /**
     * Runs reverse geocoding lookups off the calling thread; results come back through MainThread.
     */
    @Inject lateinit var executor: Executor
    @Inject lateinit var navigationStartDelegate: NavigationStartDelegate
    @Inject lateinit var helpCenterHandler: HelpCenterHandler
    var onStartLocationClickedListener: OnStartLocationClickedListener? = null
    var onStopClickedListener: OnStopClickedListener? = null

    /**
     * Listeners are told before the view renders, and a null value is stored but neither announced
     * nor shown. Async results re-enter here through copy(), so every state change is shown again.
     */
    var preview: Preview? = null
        set(value) {
            field = value
            value?.let {
                previewListeners.forEach { listener -> listener.onPreviewUpdated(it) }
                showPreview(it)
            }
        }

    /**
     * When true, showStartNavigationButton neither wires nor shows the start button.
     */
    private var previewOnly = false
    private var lastCameraUpdate: CameraUpdate? = null
    /**
     * A set, so adding the same listener twice keeps a single entry.
     */
    private val previewListeners: MutableSet<PreviewListener> = mutableSetOf()
    private val stopAdapter = StopAdapter()

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var startingNavigation = false

    lateinit var binding: FragmentPreviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the panel animates the camera back to lastCameraUpdate when one is held.
        binding.drawingUiPanel.setOnClickListener {
            lastCameraUpdate?.let {
                cameraHandler.animateCamera(it)
            }
        }
        // The sheet starts hidden and is only expanded by the delayed post in onResume.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.drawingUiPanel).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any path that hides the sheet, such as closeFragment or startNavigation,
                    // ends here and dismisses the fragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // Both start invisible and are faded in later, by updateRecyclerView and
        // showStartNavigationButton.
        binding.stopWrapper.visibility = View.INVISIBLE
        binding.toolbar.setNavigationOnClickListener {
            closeFragment()
        }
        binding.startNavigation.visibility = View.INVISIBLE

        // Adds the underline flag to the existing paint flags, so the explanation text looks like
        // a link.
        binding.routeExplanationText.paintFlags = binding.routeExplanationText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.routeExplanation.setOnClickListener {
            helpCenterHandler.showHelpCenterArticle(ARTICLE_ID_CALCULATED_ROUTE)
        }

        // Retry starts a new request with the preview currently held, which moves the state back
        // to PROCESSING.
        binding.retryLoadingRoute.setOnClickListener {
            preview?.let {
                retrievePreviewRoute(it)
            }
        }

        binding.stopRecycler.layoutManager = LinearLayoutManager(context)
        binding.stopRecycler.itemAnimator = DefaultItemAnimator()
        binding.stopRecycler.adapter = stopAdapter

        // Pads the top of the stop list by the window inset so it clears the status bar.
        ViewUtils.applyWindowInsetPaddingTop(binding.stopWrapper)
    }

    /**
     * Notifies listeners and fades the stop list out; hiding the sheet then triggers dismiss
     * through the sheet callback.
     */
    private fun closeFragment() {
        previewListeners.forEach { it.onPreviewClosed() }
        AnimationUtils.fadeOutView(binding.stopWrapper)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Listeners are notified again and then dropped, so one that saw closeFragment can get
     * onPreviewClosed twice.
     */
    override fun onDetach() {
        super.onDetach()
        previewListeners.forEach { it.onPreviewClosed() }
        previewListeners.clear()
    }

    override fun onResume() {
        // The sheet expands 400 ms after resume rather than at once.
        handler.postDelayed(
            {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            },
            400L,
        )
        super.onResume()
        // A preview set before the view existed was skipped by showPreview's binding check, so it
        // is rendered here.
        preview?.let {
            showPreview(it)
        }

        WindowUtils.setNavigationBarColor(activity, ResourceUtils.getColorByReference(
            activity,
            R.attr.mapBottomPanelBackgroundActionBar,
            Color.BLACK,
        ))
    }

    /**
     * Each call redraws the list, moves the camera and renders by route state. It also starts a
     * lookup for every stop still marked for reverse geocoding, so repeated calls can request the
     * same stop again.
     */
    private fun showPreview(preview: Preview) {
        // The preview setter can run before onCreateView; onResume renders it later.
        if (!::binding.isInitialized) {
            return
        }
        updateRecyclerView(preview)
        moveCamera(preview)
        when (preview.previewRouteDate?.routeLoadingState) {
            Preview.PreviewRouteDate.State.COMPLETED -> {
                // COMPLETED is only set together with a route in retrievePreviewRoute.
                populateRouteProperties(preview.previewRouteDate?.route!!)
                showStartNavigationButton()
            }
            Preview.PreviewRouteDate.State.PROCESSING -> {
                showLoadRouteInfo()
            }
            Preview.PreviewRouteDate.State.FAILED -> {
                showLoadingRouteError()
            }
            else -> {
                // No route state yet: retrievePreviewRoute sets PROCESSING first, which re-enters
                // showPreview and shows the progress bar.
                retrievePreviewRoute(preview)
            }
        }
        // Each resolved place replaces its placeholder stop in a copy of the current preview,
        // which re-renders through the setter.
        preview.stops
            .filterIsInstance<PreviewHandler.ReverseGeoCodeRoutable>()
            .forEach { stop ->
                reverseGeoCodePreviewLocation(stop) { routable ->
                    this.preview?.let { createUpdatedPreviewData(it.stops, stop, routable) }?.let { stops ->
                        this.preview = this.preview?.copy(
                            stops = stops,
                        )
                    }
                }
            }
    }

    /**
     * Returns a copy of stops with the placeholder swapped for the resolved place at the same
     * position, found by equality. If the placeholder is gone because the stops changed meanwhile,
     * the copy is returned unchanged and the preview is still reassigned with it.
     */
    private fun createUpdatedPreviewData(
        stops: List<Routable>,
        stop: PreviewHandler.ReverseGeoCodeRoutable,
        routable: Routable,
    ): List<Routable> {
        val updatedList = stops.toMutableList()
        val index = updatedList.indexOf(stop)
        if (index < 0) {
            return updatedList
        }
        updatedList.removeAt(index)
        updatedList.add(index, routable)
        return updatedList
    }

    private fun updateRecyclerView(preview: Preview) {
        // With no stops the list stays invisible, but the adapter is still filled with the start
        // row.
        if (preview.stops.isNotEmpty()) {
            AnimationUtils.fadeInView(binding.stopWrapper)
        }
        try {
            // Any exception while building rows is reported together with the start location and
            // each stop's text, the user sees a toast, and the preview closes.
            stopAdapter.entries = createViewModel(preview)
        } catch (exception: Exception) {
            val eventAttributes = mutableMapOf<String, Any>("startLocation" to preview.startLocation.latLng)
            preview.stops.forEachIndexed { index, routable ->
                eventAttributes["stop$index"] = routable.toString()
            }
            GMAnalytics.postError(exception, eventAttributes)
            PellatiaToast.show(R.string.error_couldnt_find_place)
            closeFragment()
        }
    }

    /**
     * The start row is inserted at position 0, so adapter position p maps to stop index p - 1.
     */
    private fun createViewModel(preview: Preview): List<EntryViewModel> {
        // For stops [A, B, C] the rows are: start, A (1), B (2), C (no number, destination icon,
        // no bottom line).
        val model = preview.stops.mapIndexed { index, destination ->
            EntryViewModel(
                title = destination.label,
                iconRes = if (index == preview.stops.lastIndex) {
                    R.drawable.ic_preview_destination
                } else {
                    R.drawable.ic_preview_stop_numbered
                },
                index = if (index < preview.stops.size - 1) index + 1 else null,
                loading = destination is PreviewHandler.ReverseGeoCodeRoutable,
                showTravelLineBottom = index < preview.stops.size - 1,
                entity = destination,
            )
        }.toMutableList()

        // The start location heads the list
        model.add(
            0,
            EntryViewModel(
                title = preview.startLocation.label,
                iconRes = if (preview.startLocation is UserStartLocation) {
                    R.drawable.ic_preview_current_location
                } else {
                    R.drawable.ic_preview_stop
                },
                showTravelLineTop = false,
                showTravelLineBottom = true,
            ),
        )
        return model
    }

    /**
     * Takes only the first geocoding result. A failed lookup or an empty result sends no callback,
     * so that row keeps its spinner.
     */
    private fun reverseGeoCodePreviewLocation(destination: Routable, callback: (Routable) -> Unit) {
        executor.execute {
            val place = try {
                gmLogDebug { "Reverse geocoding ${destination.latLng}" }
                reverseGeoCoder.reverseGeoCode(destination.latLng).firstOrNull()
            } catch (ignore: Exception) {
                null
            }
            place?.let {
                // The callback changes preview and therefore views, so it is posted to the main
                // thread.
                MainThread.execute {
                    callback(it)
                }
            }
        }
    }

    /**
     * Only the first stop is used as the route destination, so with several stops the summary
     * covers only the leg to the first one.
     */
    private fun retrievePreviewRoute(preview: Preview) {
        // Marked PROCESSING before the request so the setter shows the progress bar and a
        // COMPLETED result replaces it later.
        this.preview = this.preview?.copy(
            previewRouteDate = Preview.PreviewRouteDate(Preview.PreviewRouteDate.State.PROCESSING),
        )

        loadRoute(
            origin = Location(latLng = preview.startLocation.latLng),
            destination = preview.stops.first(),
        ) { route ->
            if (route == null) {
                this.preview = this.preview?.copy(
                    previewRouteDate = Preview.PreviewRouteDate(Preview.PreviewRouteDate.State.FAILED),
                )
                return@loadRoute
            } else if (!validRoute(this.preview, route)) {
                gmLogDebug { "Route result deprecated. Start and destination changed" }
                return@loadRoute
            }
            this.preview = this.preview?.copy(
                previewRouteDate = Preview.PreviewRouteDate(Preview.PreviewRouteDate.State.COMPLETED, route),
            )
        }
    }

    private fun loadRoute(origin: Location, destination: Routable, callback: (Route?) -> Unit) {
        // Failures reach the callback as null, either from the catch block or from this handler
        // for throwables the catch does not handle. The caller maps null to FAILED.
        MainScope().launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                callback(null)
            }
        }) {
            try {
                // The preview's vehicle config wins, and the provider is only asked when the
                // preview has none.
                val vehicleConfig = this@PreviewFragment.preview?.vehicleConfig ?: vehicleConfigProvider.getVehicleConfig()
                val routeOptions = routeOptionsProvider.routeOptions

                // The origin is passed through clearHeading before the request.
                val route = navigationSdk.requestStaticRoute(origin.clearHeading(), destination, vehicleConfig, routeOptions)

                callback(route)
            } catch (exception: Exception) {
                GMLog.e(exception)
                callback(null)
            }
        }
    }

    // A route only fits if start and first stop have not changed meanwhile
    private fun validRoute(preview: Preview?, route: Route): Boolean {
        // Compares coordinates directly: the route origin against the start location, and the
        // route destination against the first stop. A null preview yields false.
        return route.origin == preview?.startLocation?.latLng &&
            route.destination.latLng == preview.stops.firstOrNull()?.latLng
    }

    /**
     * Hides the progress bar at once rather than fading it, and leaves only the error message
     * visible.
     */
    private fun showLoadingRouteError() {
        binding.loadingRouteProgressBar.visibility = View.GONE
        binding.routeExplanation.visibility = View.INVISIBLE
        binding.routeProperties.visibility = View.INVISIBLE
        binding.startNavigation.visibility = View.INVISIBLE
        binding.errorWrapper.visibility = View.VISIBLE
        binding.errorText.setText(net.ixdavel.pellatia.core.common.R.string.error_could_not_load_data)
    }

    private fun showStartNavigationButton() {
        // Wired on every COMPLETED render; the click reads the preview current at that moment.
        if (!previewOnly) {
            binding.startNavigation.setOnClickListener {
                preview?.let {
                    startNavigation(it)
                }
            }
            AnimationUtils.fadeInView(binding.startNavigation, 500)
        }
    }

    private fun startNavigation(preview: Preview) {
        // Hiding the sheet dismisses the fragment through the sheet callback, and the navigation
        // start is posted 400 ms later.
        startingNavigation = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        handler.postDelayed(
            {
                // With one stop and a loaded route, the route is reused with its destination set
                // to that stop. Otherwise navigation is started from the stop list and vehicle
                // config.
                if (preview.previewRouteDate?.route != null &&
                    preview.stops.size == 1
                ) {
                    navigationStartDelegate
                        .startNavigation(preview.previewRouteDate?.route!!.copy(destination = preview.stops.first()))
                } else {
                    navigationStartDelegate.startNavigation(preview.stops, preview.vehicleConfig)
                }
            },
            400L,
        )
    }

    /**
     * Any failure while framing is logged and the camera stays where it is.
     */
    private fun moveCamera(preview: Preview) {
        try {
            val waypoints = preview.previewRouteDate?.route?.waypoints
            // With a route, the camera frames its waypoints.
            val points = if (waypoints != null) {
                waypoints.map { it.latLng }
            } else {
                // Without route waypoints, frame the stops and the start location instead
                preview.stops.map { it.latLng }
                    .toMutableList()
                    .apply {
                        add(preview.startLocation.latLng)
                    }
            }
            getCameraBuilder(points)
                .apply { setDuration(Duration.fromSeconds(CAMERA_DURATION_SEC)) }
                .build()
                .also { cameraHandler.animateCamera(it) }
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    /**
     * The same 48 dp is used on two sides and 256 dp on the other two, and the second of the 256
     * dp values also adds the status bar height.
     */
    private fun getCameraBuilder(latLngs: List<LatLng>): CameraUpdateBuilder {
        return cameraHandler.getCameraUpdateBuilderForBoundingBox(
            latLngs,
            CameraUpdate.Padding(
                WindowUtils.pxFromDp(context, 48f),
                WindowUtils.pxFromDp(context, 256f) + WindowUtils.getStatusBarHeight(activity),
                WindowUtils.pxFromDp(context, 48f),
                WindowUtils.pxFromDp(context, 256f),
            ),
        )
    }

    /**
     * When the route carries localized info it replaces the explanation link. Any earlier error is
     * hidden and the progress bar faded out.
     */
    private fun populateRouteProperties(route: Route) {
        binding.routeProperties.text = getRouteProperties(route)
        binding.routeProperties.visibility = View.VISIBLE

        val info = route.localizedInfo
        if (info != null) {
            binding.routeExplanation.visibility = View.GONE
            binding.routeInfo.visibility = View.VISIBLE
            binding.routeInfoText.text = info
        }
        binding.errorWrapper.visibility = View.INVISIBLE

        hideLoadingRoute()
    }

    /**
     * Joins the duration text and the converted distance as "value unit" with a bullet separator,
     * then trims the result.
     */
    private fun getRouteProperties(route: Route): CharSequence {
        return arrayOf(
            FormatUtils.getShortDurationBreakdownString(route.remainingTravelTime),
            distanceConverter.convert(route.distance).let { "${it.value} ${it.unit}" },
        ).joinToString(separator = " • ").trim()
    }

    private fun showLoadRouteInfo() {
        AnimationUtils.fadeInView(binding.loadingRouteProgressBar, 250)
    }

    private fun hideLoadingRoute() {
        AnimationUtils.fadeOutView(binding.loadingRouteProgressBar, 250)
    }

    /**
     * Registered listeners get every later preview update and close event until onDetach clears
     * the set.
     */
    fun addPreviewListener(previewLayer: PreviewListener) {
        previewListeners.add(previewLayer)
    }

    /**
     * Receives the stop's position in preview.stops, not its position in the adapter.
     */
    interface OnStopClickedListener {
        fun onStopClicked(index: Int, stop: Routable?)
    }

    interface OnStartLocationClickedListener {
        fun onStartLocationClicked()
    }

    /**
     * Defaults fit a stop row; the start row overrides the icon and turns off the top line.
     */
    private data class EntryViewModel(
        val title: String,
        val iconRes: Int,
        val index: Int? = null,
        val loading: Boolean = false,
        val showTravelLineTop: Boolean = true,
        val showTravelLineBottom: Boolean = true,
        val entity: Routable? = null,
    )

    private data class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.stopTitle)
        val icon: ImageView = itemView.findViewById(R.id.stopIcon)
        val index: TextView = itemView.findViewById(R.id.index)
        val loadingView: View = itemView.findViewById(R.id.geoCodingProgress)
        val travelLineTop: View = itemView.findViewById(R.id.travelLineTop)
        val travelLineBottom: View = itemView.findViewById(R.id.travelLineBottom)
    }

    /**
     * Inner class so clicks can reach the fragment's listener fields.
     */
    private inner class StopAdapter : RecyclerView.Adapter<ViewHolder>() {
        var entries: List<EntryViewModel> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws all rows, which also refreshes the position captured by
                // each click listener.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_preview, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val stopEntry = entries[position]
            holder.icon.setImageResource(stopEntry.iconRes)
            // A null index clears the number for the start row and the destination row.
            holder.index.text = stopEntry.index?.toString()
            if (stopEntry.loading) {
                // Loading rows hide the title until the placeholder is replaced.
                holder.title.text = ""
                holder.loadingView.visibility = View.VISIBLE
            } else {
                holder.title.text = stopEntry.title
                holder.loadingView.visibility = View.GONE
            }

            holder.travelLineTop.visibility = if (stopEntry.showTravelLineTop) View.VISIBLE else View.GONE
            holder.travelLineBottom.visibility = if (stopEntry.showTravelLineBottom) View.VISIBLE else View.GONE

            holder.view.setOnClickListener {
                // Row 0 is always the start location inserted by createViewModel; the other rows
                // report position - 1 as the stop index.
                if (position == 0) {
                    onStartLocationClickedListener?.onStartLocationClicked()
                } else {
                    onStopClickedListener?.onStopClicked(position - 1, stopEntry.entity)
                }
            }
        }

        override fun getItemCount(): Int {
            return entries.size
        }
    }
}
