/*
 * Shows the event info overlay and turns its button clicks into navigation steps.
 * showEventOverview builds an InfoFragment, injects the providers into it, registers this handler
 * as its listener and attaches it to the fullscreen activity. Attach and detach listeners keep
 * track of the visible fragment. A routing click closes the overlay, then picks one of four
 * outcomes from the event's type and its roles and parking areas: start navigation directly,
 * pre-select the single role, open parking-area selection, or open role selection. The audio entry
 * is a developer-only dialog that plays a chosen audio message.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview

import android.app.AlertDialog
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.R
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.system.notification.audio.EventAudioMessagePlayer
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class InfoFragmentDisplayHandler(
    private val contextProvider: ContextProvider,
    private val imageProvider: ImageProvider,
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val eventAudioMessagePlayer: EventAudioMessagePlayer,
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val startNavigationUseCase: StartNavigationUseCase
) : InfoFragment.OnStartEventRoutingClickedListener, InfoFragment.OnDismissClickListener,
    InfoFragment.OnAudioContentClickListener {

    private fun getFullscreenFragmentActivity(): FullscreenFragmentActivity? {
        val context = contextProvider.activityContext
        // The safe cast yields null when there is no activity context or it is another activity
        // type.
        return context as? FullscreenFragmentActivity
    }

    /**
     * Set only between the fragment's attach and detach callbacks, so it is null while no overlay
     * is on screen.
     */
    private var infoFragment: InfoFragment? = null

    /**
     * Returns false, and shows nothing, when no fullscreen activity is available.
     */
    fun showEventOverview(event: Event): Boolean {
        getFullscreenFragmentActivity()?.let {
            // Dismisses the previous overlay first, so at most one info fragment is tracked.
            infoFragment?.dismiss()

            val fragment = InfoFragment().apply {
                imageProvider = this@InfoFragmentDisplayHandler.imageProvider
                navigationSdk = this@InfoFragmentDisplayHandler.navigationSdk
                vehicleConfigProvider = this@InfoFragmentDisplayHandler.vehicleConfigProvider
                onStartEventRoutingClickedListener = this@InfoFragmentDisplayHandler
                onAudioContentClickListener = this@InfoFragmentDisplayHandler
                onDismissClickListener = this@InfoFragmentDisplayHandler

                addAttachListener { fullscreenFragment ->
                    this@InfoFragmentDisplayHandler.infoFragment = fullscreenFragment as? InfoFragment
                }

                addDetachListener {
                    this@InfoFragmentDisplayHandler.infoFragment = null
                }

                arguments = Bundle().apply {
                    // The event reaches the fragment through its arguments under "event-key", so
                    // it has to be serializable.
                    putSerializable("event-key", event)
                }
            }

            it.attachFullscreenFragment(fragment)

            return true
        }

        return false
    }

    fun closeEventOverview() {
        infoFragment?.dismiss()
        infoFragment = null
    }

    override fun onStartEventRoutingClicked(event: Event) {
        closeEventOverview()
        // The first matching branch wins. An event with one role and no parking areas starts
        // navigation with that role. One role with a selectable parking area opens parking
        // selection. Two roles open role selection. No roles at all falls to else.
        when {
            isPreselectedEvent(event) ->
                startNavigation(event)

            canStartNavigationInstantly(event) ->
                startNavigationWithOneRole(event)

            // The size check limits this to the single-role case, so first() always has a role to
            // return.
            event.roles.size == 1 && shouldShowParkingAreaSelectionInstantly(event) ->
                navigateToParkingAreaSelection(event, event.roles.first())

            shouldShowRoleSelection(event) ->
                navigateToRoleSelection(event)

            else -> startNavigation(event)
        }
    }

    private fun isPreselectedEvent(event: Event) =
        event is ParkingAreaSelectedEvent || event is ParkingAreaSelectedPoi

    private fun canStartNavigationInstantly(event: Event) =
        event.roles.singleOrNull()?.parkingAreas?.isEmpty() == true ||
                event is ParkingAreaSelectedPoi || event is RoleSelectedPoi

    private fun shouldShowRoleSelection(event: Event) = event.roles.isNotEmpty()

    /**
     * Selectability is checked across every role, but non-empty parking areas are required on the
     * first role only.
     */
    private fun shouldShowParkingAreaSelectionInstantly(event: Event): Boolean {
        val allParkingAreas = mutableListOf<Event.ParkingArea>().apply {
            event.roles.forEach {
                addAll(it.parkingAreas)
            }
        }

        return allParkingAreas.any { it.isSelectable } &&
                event.roles.firstOrNull()?.parkingAreas?.isNotEmpty() == true
    }

    private fun startNavigation(event: Event) {
        // The navigation stack is reset to None before navigation begins.
        navigator.add(EventNavigationTarget.None)
        startNavigationUseCase.startNavigation(event)
    }

    /**
     * Wrapping the event in RoleSelectedPoi or RoleSelectedEvent, chosen by the poi flag, marks
     * the first role as chosen for the navigation use case.
     */
    private fun startNavigationWithOneRole(event: Event) {
        startNavigation(
            if (event.poi) RoleSelectedPoi(event, event.roles[0])
            else RoleSelectedEvent(event, event.roles[0])
        )
    }

    private fun navigateToRoleSelection(event: Event) {
        navigator.add(EventNavigationTarget.RoleSelection(event))
    }

    private fun navigateToParkingAreaSelection(event: Event, role: Event.Role) {
        navigator.add(EventNavigationTarget.ParkingAreaSelection(event, role))
    }

    override fun onDismissClicked() {
        // replaceAll drops every screen on the stack and leaves only None.
        navigator.replaceAll(EventNavigationTarget.None)
    }

    override fun onAudioContentClicked(event: Event) {
        // The preference defaults to false, so the dialog stays hidden unless the setting is
        // enabled.
        val showAudioContentDialog = PreferenceManager.getBoolean(R.string.show_audio_content_dialog, false)
        if (!showAudioContentDialog) {
            GMLog.w("Developer setting is disabled")
            return
        }

        val context = contextProvider.activityContext ?: return

        // The menu entries are built from this list in the same order, so the clicked index maps
        // straight onto a timing.
        val audioMessageTimings = event.audioMessages.map { it.timing }
        val menuEntries = audioMessageTimings.map {
            it.toString()
        }.toTypedArray()

        AlertDialog.Builder(context)
            .setTitle("Audio Content")
            .setItems(menuEntries) { _, which ->
                PellatiaToast.show("Starting audio content for ${audioMessageTimings[which]}")

                // If two messages share a timing, the first one in the list is played.
                event.audioMessages
                    .firstOrNull { audioMessage -> audioMessage.timing == audioMessageTimings[which] }
                    ?.let {
                        // Each pick gets its own new MainScope, which is not tied to the dialog's
                        // lifetime.
                        MainScope().launch {
                            eventAudioMessagePlayer.playAudioMessage(it)
                        }
                    }
            }.setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.show()
    }
}
