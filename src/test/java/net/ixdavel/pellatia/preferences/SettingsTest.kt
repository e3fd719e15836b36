/*
 * Drives the whole map screen through MapScreenRun. A shadowed text-to-speech engine is marked
 * ready and one trip shows that speech is heard. The settings are then opened from the toolbar and
 * each screen that links a fragment is clicked in turn, changing the distance unit, clicking the
 * audio preference and collecting the appearance keys on the way. Afterwards the test checks the
 * converter's unit, the legal screen and the pages it starts, a web page across a background
 * cycle, and a second trip that stays silent because the audio click came first.
 */
package net.ixdavel.pellatia.preferences

import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.ui.LibsActivity
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class SettingsTest {

    /**
     * Flattens a preference tree depth first into its leaves: a nested group is replaced by its
     * own children and is not listed itself.
     */
    private fun PreferenceGroup.all(): List<Preference> = (0 until preferenceCount).map(::getPreference)
        .flatMap { if (it is PreferenceGroup) it.all() else listOf(it) }

    /**
     * The map toolbar's settings button opens the settings and each of their screens. The
     * distance unit chosen there is the one the app gives distances in, switched-off voice
     * instructions leave the next trip silent, and the legal pages open.
     */
    @Test
    fun theToolbarsSettingsSetTheUnitSilenceTheVoiceAndOpenTheLegalPages() = MapScreenRun().use { run ->
        run.locate(LatLng(52.52, 13.40))
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Reports a successful start to the listener the app registered, so the app may speak
        // through this engine.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Clears the spoken text, drives a short trip, lets 3 s pass for instructions, stops, and
        // returns what was last spoken, or null if nothing was.
        val spokenOnATrip = {
            speech.clearLastSpokenText()
            run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.5147, 13.2395), "Stadium"))
            run.await { run.map.navigationSdk.navigationState?.routeProgress }
            run.idle(3000)
            run.map.navigationSdk.stopNavigation()
            run.idle(300)
            speech.lastSpokenText
        }
        assertNotNull(spokenOnATrip())

        run.map.findViewById<View>(R.id.settings_menu).performClick()
        run.idle(500)
        // Only preferences that name a fragment open a screen; they keep the order in which the
        // tree lists them.
        val screens = run.fragment<OverviewPreferencesFragment>()!!.preferenceScreen.all().filter { it.fragment != null }
        var mapSettings = listOf<String>()
        val opened = screens.map { screen ->
            screen.performClick()
            run.idle(500)
            // The last fragment in the manager is taken as the screen the click opened.
            val shown = run.map.supportFragmentManager.fragments.last()
            when (shown) {
                is NavigationPreferencesFragment -> {
                    // Opens the distance unit list and picks its second item, the choice the
                    // assertion on "mi" below expects.
                    shown.findPreference<Preference>(shown.getString(R.string.settings_distance_units_key))!!.performClick()
                    (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(1), 1, 1) }
                }
                is AudioPreferencesFragment -> shown.findPreference<Preference>(shown.getString(R.string.key_settings_audio_enabled))!!.performClick()
                is AppearancePreferencesFragment -> mapSettings = shown.preferenceScreen.all().map { it.key }
            }
            // The legal screen is left open so it can be read after the loop; every other screen
            // is closed with back.
            if (shown !is LegalPreferencesFragment) run.map.onBackPressedDispatcher.onBackPressed()
            run.idle(300)
            shown.javaClass
        }
        assertEquals(
            listOf(
                NavigationPreferencesFragment::class.java, AppearancePreferencesFragment::class.java, AudioPreferencesFragment::class.java,
                AdditionalSearchSourcesPreferencesFragment::class.java, ExperimentalPreferencesFragment::class.java, LegalPreferencesFragment::class.java,
            ),
            opened
        )
        assertEquals("mi", run.map.distanceConverter.convert(Length.fromKilometers(5)).unit)
        // The map shows no parking areas (their layer is out of the build), so no setting offers them.
        assertFalse(run.application.getString(R.string.key_settings_show_parking_areas_on_map) in mapSettings)
        val legal = run.fragment<LegalPreferencesFragment>()!!
        assertEquals(run.application.getString(R.string.settings_legal_title), ((legal.view as ViewGroup).getChildAt(0) as Toolbar).title)

        // The result is dropped here so that the read after the clicks holds only the activities
        // the legal entries start.
        run.startedActivities()
        legal.preferenceScreen.all().forEach { it.performClick() }
        val pages = run.startedActivities().groupBy { it.component?.className }
        // Three entries open web pages and one opens the licence list.
        assertEquals(mapOf(WebViewActivity::class.java.name to 3, LibsActivity::class.java.name to 1), pages.mapValues { it.value.size })
        val terms = pages.getValue(WebViewActivity::class.java.name).first()
        val pageRun = Robolectric.buildActivity(WebViewActivity::class.java, terms).setup()
        val webView = pageRun.get().findViewById<WebView>(R.id.webView)
        // The page loads the address passed in the intent's "url" extra.
        assertEquals(terms.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
        // A link followed on the page stays shown when the page comes back to the foreground.
        webView.loadUrl("https://pellatia.to/followed")
        // Pauses, stops and restarts the page; the followed link must still be the loaded one
        // afterwards.
        pageRun.pause().stop().restart().start().resume()
        assertEquals("https://pellatia.to/followed", shadowOf(webView).lastLoadedUrl)

        assertNull(spokenOnATrip())
        // The licences list the app's libraries; a library's row opens its licence.
        val licences = Robolectric.buildActivity(LibsActivity::class.java, pages.getValue(LibsActivity::class.java.name).single()).setup().get()
        val list = run.await { licences.findViewById<RecyclerView>(com.mikepenz.aboutlibraries.R.id.cardListView)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 } }
        (0 until list.childCount).mapNotNull { list.getChildAt(it) as? TextView }.first { it.text == "Activity" }.performClick()
        assertEquals("http://www.apache.org/licenses/LICENSE-2.0.txt", run.startedActivities().single().dataString)
    }
}
