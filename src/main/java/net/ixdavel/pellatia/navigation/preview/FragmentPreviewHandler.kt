/*
 * Opens the route preview for one or more stops and lets the user swap the start or any stop
 * through search. Every public showPreview overload funnels into the private one, which asks for
 * confirmation in a dialog when navigation is already active and then calls initPreview.
 * initPreview works out a start location, builds a Preview, notifies the registered listeners, and
 * creates a PreviewFragment that calls back into this handler. It keeps that fragment in
 * previewFragment. The click callbacks later replace that fragment's preview with an edited copy
 * whose vehicle config is null.
 */
package net.ixdavel.pellatia.navigation.preview

import androidx.appcompat.app.AlertDialog
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.SearchHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.Preview.StartLocation
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler.PreviewListener
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer
import net.ixdavel.pellatia.feature.navigation.preview.UserStartLocation
import net.ixdavel.pellatia.navigation.preview.PreviewFragment.OnStartLocationClickedListener
import net.ixdavel.pellatia.navigation.preview.PreviewFragment.OnStopClickedListener

class FragmentPreviewHandler(
    private val contextProvider: ContextProvider,
    private val previewLayer: PreviewLayer,
    private val navigationSdk: NavigationSdk,
) : PreviewHandler, OnStopClickedListener, OnStartLocationClickedListener {

    /**
     * Because this is a set, adding the same listener twice keeps one entry, and removing an
     * absent listener does nothing.
     */
    private val previewListeners = mutableSetOf<PreviewListener>()
    private val navigating get() = navigationSdk.navigationActive

    /**
     * The context is read on each access, so searchHandler and fullscreenFragmentActivity follow
     * the current activity. Either is null when the activity lacks that type, and the call that
     * uses it is then skipped.
     */
    private val context get() = contextProvider.activityContext
    private val searchHandler get() = context as? SearchHandler
    private val fullscreenFragmentActivity get() = context as? FullscreenFragmentActivity

    /**
     * Holds the most recently created fragment. The stop and start callbacks edit its preview and
     * do nothing while it is null.
     */
    private var previewFragment: PreviewFragment? = null

    override fun addPreviewListener(previewListener: PreviewListener) {
        this.previewListeners.add(previewListener)
    }

    override fun removePreviewListener(previewListener: PreviewListener) {
        this.previewListeners.remove(previewListener)
    }

    override fun showPreview(destination: Routable, vehicleConfig: VehicleConfig?) {
        showPreview(null, listOf(destination), vehicleConfig)
    }

    override fun showPreview(startLocation: StartLocation?, destination: Routable) {
        showPreview(startLocation, listOf(destination))
    }

    override fun showPreview(startLocation: StartLocation?, stops: List<Routable>) {
        showPreview(startLocation, stops, null)
    }

    private fun showPreview(
        startLocation: StartLocation?,
        stops: List<Routable>,
        vehicleConfig: VehicleConfig?,
    ) {
        // While navigating, the dialog title comes from stops[0], so an empty list throws here.
        // With no activity context, no dialog appears and no preview opens.
        if (navigating) {
            context?.also { context ->
                AlertDialog.Builder(context).setTitle(LabelParser.parseTitle(stops[0]))
                    .setMessage(R.string.preview_destination_change_verification)
                    .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.start_navigation) { dialog, _ ->
                        dialog.dismiss()
                        initPreview(stops, startLocation, vehicleConfig)
                    }.show()
            }
        } else {
            initPreview(stops, startLocation, vehicleConfig)
        }
    }

    private fun initPreview(
        stops: List<Routable>,
        startLocation: StartLocation?,
        vehicleConfig: VehicleConfig?,
    ) {
        gmLogDebug(this) { "Show preview for [${stops.joinToString { it.label }}]" }
        // Falls back to the current device location when no start position is given
        val actualStartLocation = startLocation?.latLng ?: navigationSdk.location?.latLng
        // When neither an explicit start nor a device location exists, the user sees a toast, an
        // error is posted, and listeners are not told.
        if (actualStartLocation == null) {
            PellatiaToast.show(R.string.error_preview_start_location_not_available)
            GMAnalytics.postError(Exception("Cannot display preview ->Start location missing"))
            return
        }
        // A start is built from the device location only when none was passed. It is labelled with
        // the my_location string.
        val preview = Preview(
            startLocation = startLocation ?: UserStartLocation(
                actualStartLocation, ResourceUtils.getString(context, R.string.my_location)
            ),
            stops = stops,
            vehicleConfig = vehicleConfig,
        )
        // Listeners hear about the preview before the fragment is created or attached.
        previewListeners.forEach { it.onShowPreview(preview) }
        PreviewFragment().apply {
            // This cast throws if the layer does not also implement the feature-level
            // PreviewListener.
            addPreviewListener(previewLayer as net.ixdavel.pellatia.feature.navigation.preview.PreviewListener)
            onStopClickedListener = this@FragmentPreviewHandler
            onStartLocationClickedListener = this@FragmentPreviewHandler
            // Attachment happens before the preview is assigned two lines below. The fragment is
            // stored even when the activity is not a FullscreenFragmentActivity and nothing is
            // attached.
            fullscreenFragmentActivity?.attachFullscreenFragment(this)
            this@FragmentPreviewHandler.previewFragment = this
            this.preview = preview
        }
    }

    /**
     * Replaces the stop at index with the picked search result. For example, stops [A, B, C] with
     * index 1 and result D become [A, D, C]. An index outside the list throws in removeAt.
     */
    override fun onStopClicked(index: Int, stop: Routable?) {
        searchHandler?.showSearch(onSearchEntryClickedListener = object : SearchHandler.OnSearchEntryClickedListener {
            override fun onSearchEntryClicked(routable: Routable) {
                searchHandler?.closeSearch()
                previewFragment?.preview?.apply {
                    // Passing null as the third argument drops any vehicle config given to the
                    // first showPreview.
                    previewFragment?.preview = copy(startLocation, stops.toMutableList().apply {
                        removeAt(index)
                        add(index, routable)
                    }, null)
                }
            }
        })
    }

    /**
     * Turns the picked search result's position and label into a plain StartLocation and keeps the
     * current stops.
     */
    override fun onStartLocationClicked() {
        searchHandler?.showSearch(onSearchEntryClickedListener = object : SearchHandler.OnSearchEntryClickedListener {
            override fun onSearchEntryClicked(routable: Routable) {
                searchHandler?.closeSearch()
                previewFragment?.preview?.apply {
                    // As with stop edits, the vehicle config is replaced with null.
                    previewFragment?.preview = copy(
                        StartLocation(
                            latLng = routable.latLng, label = routable.label
                        ),
                        stops,
                        null
                    )
                }
            }
        })
    }
}
