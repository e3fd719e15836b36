/*
 * Builds the voice and warning sound screen from an XML resource and puts a back-arrow toolbar
 * above its list. The audio switch has a change listener that works with the injected AudioPlayer.
 * Turning the switch off stops playback at once. Turning it on posts a task to the injected
 * Handler, and that task speaks the sample only if the fragment is still added and the stored
 * setting still reads on.
 */
package net.ixdavel.pellatia.preferences

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils

/**
 * Voice and warning sound settings. Switching the voice instructions on lets the user hear the
 * voice at once: a sample announcement is spoken once the new value has been stored.
 */
@AndroidEntryPoint
class AudioPreferencesFragment : Hilt_AudioPreferencesFragment() {

    /**
     * Injected during onAttach by the base class; used by the listener and by the posted task.
     */
    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * The sample task runs on the looper this handler was built with.
     */
    @Inject
    lateinit var handler: Handler

    private var parentView: ViewGroup? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_audio, rootKey)
        // When the screen has no preference with this key, no listener is attached.
        findPreference(R.string.key_settings_audio_enabled)?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue == true) {
                    // Posted, so the player reads the setting after the switch has stored it
                    handler.post { playSample() }
                } else {
                    // Turning the switch off silences whatever the player is speaking.
                    audioPlayer.stop()
                }
                // True accepts the new value so the switch stores it, which the posted sample then
                // reads.
                true
            }
    }

    private fun playSample() {
        // Rechecks at run time: a quick on then off stores false before the posted task runs, so
        // the sample is skipped; leaving the screen in between clears isAdded. The default true
        // applies only when no value is stored.
        if (isAdded && PreferenceManager.getBoolean(R.string.key_settings_audio_enabled, true)) {
            audioPlayer.playTextToSpeech(getString(R.string.voice_alert_route_calculated), flush = true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws ClassCastException if the base view is not a ViewGroup, which the
        // toolbar is added to.
        parentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        parentView?.setBackgroundColor(ResourceUtils.getColor(context, R.color.dialog_background))
        initToolbar(inflater)
        return parentView
    }

    private fun initToolbar(inflater: LayoutInflater) {
        val toolbar = inflater.inflate(R.layout.toolbar, null) as Toolbar
        toolbar.elevation = 0f
        toolbar.title = getString(R.string.settings_audio_title)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
            context?.theme,
        )
        // The back arrow pops the fragment back stack, leaving this screen.
        toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        ViewUtils.applyWindowInsetPaddingTop(toolbar)
        // Index 0 places the toolbar above the preference list.
        parentView?.addView(toolbar, 0)
    }
}
