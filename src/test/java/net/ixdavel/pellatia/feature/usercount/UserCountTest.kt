/*
 * Tests PollingUserCountRepository with the navigation SDK from FakeNavigationSdk, a provider that
 * answers 42 and counts its calls, a per-test features map, an unconfined scope and a five-minute
 * interval. The first two tests cover the repository alone: the count reaches listeners and the
 * explanation fragment, and no count is requested while navigating or when the "userCount" feature
 * is false. The third runs the map screen and checks whatever count it shows. The scope is
 * cancelled after each test.
 */
package net.ixdavel.pellatia.feature.usercount

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository
import net.ixdavel.pellatia.feature.usercount.usercount.provider.UserCountProvider
import net.ixdavel.pellatia.feature.usercount.usercount.repository.PollingUserCountRepository
import net.ixdavel.pellatia.usercount.UserCountExplanationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCountTest {

    private val navigation = FakeNavigationSdk()
    /**
     * Dispatchers.Unconfined starts coroutines right away on the calling thread. The Job lets
     * stop() cancel every coroutine in this scope at once.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + Job())
    /**
     * Shared by every repository built in a test, so a 0 at the end means none of them asked the
     * provider.
     */
    private var requests = 0
    private val provider = object : UserCountProvider {
        override fun getUserCount(): Int = 42.also { requests++ }
    }

    /**
     * Builds a fresh repository for each features map. All of them share the provider, the scope
     * and the navigation SDK.
     */
    private fun repository(features: Map<String, Boolean>) = PollingUserCountRepository(
        navigation.sdk, provider, object : FeaturesRepository {
            override fun getAvailableFeatures() = features
        }, scope, Duration.fromMinutes(5)
    )

    @After
    fun stop() = scope.cancel()

    @Test
    fun theCountReachesTheListenerAndTheExplanationSheet() {
        val repository = repository(emptyMap())
        val counts = mutableListOf<Int?>()
        repository.addOnUserCountChangedListener { counts += it }
        // Idling the main looper runs the posted work. listOf(42) then requires exactly one
        // listener call so far.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Int?>(42), counts)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity's views.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        UserCountExplanationFragment().apply {
            // The count is passed to the fragment before show(), so the sheet has it when its view
            // is built.
            setUserCount(repository.userCount)
            show(activity.supportFragmentManager, "dialog")
        }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog") as UserCountExplanationFragment
        val text = sheet.requireView().findViewById<TextView>(R.id.explanation_text_view).text
        // The failure message is the shown text, so a failed check reveals what the sheet actually
        // said.
        assertTrue(text.toString(), text.contains("42"))
    }

    @Test
    fun noCountIsAskedWhileNavigatingOrWhenTheServerSwitchedItOff() {
        // navigationState() with its defaults stands for an active navigation.
        navigation.navigationState = navigationState()
        val navigating = repository(emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(navigating.userCount)

        // A null state means not navigating, so only the feature map can stop the request here.
        navigation.navigationState = null
        val switchedOff = repository(mapOf("userCount" to false))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(switchedOff.userCount)
        // Neither repository asked the provider, so both the navigation state and the false
        // feature flag stopped the request.
        assertEquals(0, requests)
    }

    /** As the map screen joins it: the backend's count shows once the map is ready, and a tap explains it. */
    @Test
    @Config(application = PellatiaApplication::class)
    fun theMapScreenShowsTheCountAndATapExplainsIt() = MapScreenRun().use { run ->
        val wrapper = run.map.findViewById<View>(R.id.userCountWrapper)
        // Waits until the text parses as a number and the wrapper is VISIBLE, then returns that
        // number.
        val count = run.await {
            run.map.findViewById<TextView>(R.id.userCount).text.toString().toIntOrNull()?.takeIf { wrapper.visibility == View.VISIBLE }
        }

        wrapper.performClick()
        run.idle(500)
        val sheet = run.map.supportFragmentManager.findFragmentByTag("dialog") as UserCountExplanationFragment
        val text = sheet.requireView().findViewById<TextView>(R.id.explanation_text_view).text
        // The trailing space stops a false match. For example, a count of 4 would otherwise match
        // the "4" inside "42 ".
        assertTrue(text.toString(), text.contains("$count "))
    }
}
