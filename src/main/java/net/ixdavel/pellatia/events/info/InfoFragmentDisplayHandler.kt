/*
 * Shows an event's details in a fullscreen InfoFragment and handles that fragment's callbacks:
 * start routing, dismiss and audio playback. The infoFragment field follows the fragment's attach
 * and detach, and showEvent refuses to open a second one while it is set. Routing dismisses the
 * fragment only after navigation starts without an exception. The audio dialog opens only when a
 * preference flag is on.
 */
package net.ixdavel.pellatia.events.info

import android.app.AlertDialog
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.android.base.app.PellatiaToast
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.events.R
import net.ixdavel.pellatia.events.map.EventMapLayer
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.notification.audio.EventAudioMessagePlayer
import net.ixdavel.pellatia.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class InfoFragmentDisplayHandler(
    private val contextProvider: ContextProvider,
    private val imageProvider: ImageProvider,
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val navigationStartDelegate: NavigationStartDelegate,
    private val eventAudioMessagePlayer: EventAudioMessagePlayer
) : EventMapLayer.OnEventClickedListener,
    InfoFragment.OnStartEventRoutingClickedListener,
    InfoFragment.OnDismissClickListener,
    InfoFragment.OnAudioContentClickListener {

    /**
     * Set by the fragment's attach listener and cleared by its detach listener, not when the
     * fragment is created.
     */
    private var infoFragment: InfoFragment? = null

    /**
     * Null when the current activity context is missing or is not a FullscreenFragmentActivity.
     */
    private fun getFullscreenFragmentActivity(): FullscreenFragmentActivity? {
        return contextProvider.getActivityContext() as? FullscreenFragmentActivity
    }

    /**
     * The Boolean from showEvent is ignored here, so a click while a fragment is attached does
     * nothing.
     */
    override fun OnEventClicked(event: Event) {
        showEvent(event)
    }

    /**
     * Returns false without showing anything when there is no fullscreen activity or a fragment is
     * already attached.
     */
    fun showEvent(event: Event): Boolean {
        val fragmentActivity = getFullscreenFragmentActivity() ?: return false
        if (infoFragment != null) return false

        // The fragment receives its dependencies through properties, and this handler serves as
        // all three of its listeners.
        val infoFragment = InfoFragment().apply {
            this.imageProvider = this@InfoFragmentDisplayHandler.imageProvider
            this.navigationSdk = this@InfoFragmentDisplayHandler.navigationSdk
            this.vehicleConfigProvider = this@InfoFragmentDisplayHandler.vehicleConfigProvider
            this.onStartEventRoutingClickedListener = this@InfoFragmentDisplayHandler
            this.onAudioContentClickListener = this@InfoFragmentDisplayHandler
            this.onDismissClickListener = this@InfoFragmentDisplayHandler
            addAttachListener { fragment ->
                this@InfoFragmentDisplayHandler.infoFragment = fragment as? InfoFragment
            }
            addDetachListener {
                this@InfoFragmentDisplayHandler.infoFragment = null
            }
            val bundle = Bundle()
            // The event reaches the fragment through its arguments under the "event-key" key.
            bundle.putSerializable("event-key", event)
            arguments = bundle
        }
        fragmentActivity.attachFullscreenFragment(infoFragment)
        return true
    }

    override fun onStartEventRoutingClicked(event: Event) {
        // If starting navigation throws, the error is logged and the fragment stays open.
        try {
            navigationStartDelegate.startNavigation(event)
        } catch (e: Exception) {
            GMLog.e(e)
            return
        }
        infoFragment?.dismiss()
    }

    override fun onDismissClicked() {
        infoFragment?.dismiss()
    }

    override fun onAudioContentClicked(event: Event) {
        // The flag defaults to false, so the dialog stays disabled until the preference is set.
        if (!PreferenceManager.getBoolean(R.string.show_audio_content_dialog, false)) {
            GMLog.w("Developer setting is disabled")
            return
        }
        val activityContext = contextProvider.getActivityContext()
        if (activityContext == null) {
            return
        }

        val audioContent = event.audioMessages
        // The dialog lists the messages' timings, and the tapped index selects from this list.
        val audioItems = audioContent.map { it.timing }
        AlertDialog.Builder(activityContext)
            .setTitle("Audio Content")
            .setItems(audioItems.map { it.toString() }.toTypedArray()) { _, which ->
                PellatiaToast.show("Starting audio content for ${audioItems[which]}")
                // Picks the first message with the chosen timing, so messages that share a timing
                // always play the first one.
                val message = event.audioMessages.find { it.timing == audioItems[which] } ?: return@setItems
                // Playback is launched in a coroutine on the main dispatcher.
                MainScope().launch {
                    eventAudioMessagePlayer.playAudioMessage(message)
                }
            }
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
