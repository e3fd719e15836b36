/*
 * Opens an InfoFragment for a clicked event inside a FullscreenFragmentActivity and handles that
 * fragment's button callbacks. infoFragment is the shared state: the attach and detach listeners
 * keep it pointing at the fragment currently shown. Start-routing, dismiss and showEvent all
 * dismiss through it. The audio callback instead opens a preference-gated dialog that plays one of
 * the event's audio messages.
 */
package net.ixdavel.pellatia.feature.events.info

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
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.R
import net.ixdavel.pellatia.feature.events.map.EventMapLayer
import net.ixdavel.pellatia.feature.events.notification.audio.EventAudioMessagePlayer
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class InfoFragmentDisplayHandler(
    private val contextProvider: ContextProvider,
    private val imageProvider: ImageProvider,
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val navigationStartDelegate: NavigationStartDelegate,
    private val eventAudioMessagePlayer: EventAudioMessagePlayer,
) : EventMapLayer.OnEventClickedListener, InfoFragment.OnStartEventRoutingClickedListener,
    InfoFragment.OnDismissClickListener, InfoFragment.OnAudioContentClickListener {
    private var infoFragment: InfoFragment? = null

    private val fullscreenFragmentActivity: FullscreenFragmentActivity?
        get() = contextProvider.activityContext as? FullscreenFragmentActivity

    override fun OnEventClicked(event: Event) {
        showEvent(event)
    }

    /**
     * Returns false and shows nothing when the activity context is null or not a
     * FullscreenFragmentActivity. Otherwise it dismisses any fragment already shown, attaches a
     * new one and returns true.
     */
    fun showEvent(event: Event): Boolean {
        return fullscreenFragmentActivity?.let { activity ->
            infoFragment?.dismiss()
            InfoFragment()
                .also {
                    it.imageProvider = imageProvider
                    it.navigationSdk = navigationSdk
                    it.vehicleConfigProvider = vehicleConfigProvider
                    it.onStartEventRoutingClickedListener = this
                    it.onAudioContentClickListener = this
                    it.onDismissClickListener = this
                    // infoFragment is set only once the fragment attaches, not when it is created,
                    // so a dismiss call before attachment does nothing.
                    it.addAttachListener { fragment ->
                        infoFragment = fragment as? InfoFragment
                    }
                    it.addDetachListener { fragment ->
                        infoFragment = null
                    }
                    // The event reaches the fragment as a serialized argument under EVENT_KEY.
                    it.arguments = Bundle().apply {
                        putSerializable(EVENT_KEY, event)
                    }
                }
                .let {
                    activity.attachFullscreenFragment(it)
                }
            true
        } ?: false
    }

    override fun onStartEventRoutingClicked(event: Event) {
        // The fragment is dismissed before navigation starts, so it stays closed even when
        // startNavigation throws; that exception is only logged.
        infoFragment?.dismiss()
        try {
            navigationStartDelegate.startNavigation(event)
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    override fun onDismissClicked() {
        infoFragment?.dismiss()
    }

    override fun onAudioContentClicked(event: Event) {
        // The preference defaults to false, so the dialog stays hidden unless the setting is
        // explicitly enabled.
        if (!PreferenceManager.getBoolean(
                R.string.show_audio_content_dialog,
                false
            )
        ) {
            GMLog.w("Developer setting is disabled")
            return
        }
        contextProvider.activityContext?.let { context ->
            val audioMessages = event.audioMessages
            // The timings serve both as the dialog labels and as the lookup key. With timings [A,
            // B, A], tapping the third item matches by timing and plays the first message.
            val audioMessageTimings = audioMessages.map { it.timing }
            AlertDialog.Builder(context)
                .setTitle("Audio Content")
                .setItems(audioMessageTimings.map { it.toString() }
                    .toTypedArray()) { _, index ->
                    PellatiaToast.show("Starting audio content for ${audioMessageTimings[index]}")
                    event.audioMessages.firstOrNull { it.timing == audioMessageTimings[index] }
                        ?.let { audioMessage ->
                            MainScope().launch {
                                eventAudioMessagePlayer.playAudioMessage(audioMessage)
                            }
                        }
                }
                .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    companion object {
        private const val EVENT_KEY = "event-key"
    }
}
