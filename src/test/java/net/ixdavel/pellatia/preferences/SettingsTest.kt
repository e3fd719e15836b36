package net.ixdavel.pellatia.preferences

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.mikepenz.aboutlibraries.ui.LibsActivity
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class SettingsTest {

    private fun PreferenceGroup.all(): List<Preference> = (0 until preferenceCount).map(::getPreference)
        .flatMap { if (it is PreferenceGroup) it.all() else listOf(it) }

    /** Job 18: the map screen's menu opens the settings, each of their screens, and the legal pages. */
    @Test
    fun theMenuOpensEachSettingsScreenAndTheLegalPages() = MapScreenRun().use { run ->
        run.map.findViewById<Toolbar>(R.id.pellatiaToolbar).menu.performIdentifierAction(R.id.settings_menu, 0)
        run.idle(500)
        val screens = run.fragment<OverviewPreferencesFragment>()!!.preferenceScreen.all().filter { it.fragment != null }
        val opened = screens.map { screen ->
            screen.performClick()
            run.idle(500)
            val shown = run.map.supportFragmentManager.fragments.last().javaClass
            if (shown != LegalPreferencesFragment::class.java) run.map.onBackPressedDispatcher.onBackPressed()
            run.idle(300)
            shown
        }
        assertEquals(
            listOf(
                NavigationPreferencesFragment::class.java, AppearancePreferencesFragment::class.java, AudioPreferencesFragment::class.java,
                AdditionalSearchSourcesPreferencesFragment::class.java, ExperimentalPreferencesFragment::class.java, LegalPreferencesFragment::class.java,
            ),
            opened
        )

        run.startedActivities()
        run.fragment<LegalPreferencesFragment>()!!.preferenceScreen.all().forEach { it.performClick() }
        val pages = run.startedActivities().groupBy { it.component?.className }
        assertEquals(mapOf(WebViewActivity::class.java.name to 3, LibsActivity::class.java.name to 1), pages.mapValues { it.value.size })
        val terms = pages.getValue(WebViewActivity::class.java.name).first()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, terms).setup().get()
        assertEquals(terms.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
