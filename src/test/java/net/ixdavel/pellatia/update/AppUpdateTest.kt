/*
 * Runs SimpleAppUpdateHandler against Play Core's FakeAppUpdateManager through a full flexible
 * update. With no update nothing is offered; an available update leads to an "available" notice.
 * Clicking that notice shows the confirmation dialog. Accepting and downloading lead to an
 * "installable" notice, and clicking that shows the install splash screen. The main looper is
 * idled after each step, so callbacks from the fake manager are delivered before the checks.
 */
package net.ixdavel.pellatia.update

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateTest {

    /**
     * Each notice the handler displays, by kind, with its click action, so the test can click it
     * later.
     */
    private val notices = mutableListOf<Pair<String, Runnable>>()
    private val infoHandler = object : AppUpdateInfoHandler {
        override fun displayAppUpdateAvailableInfo(onClickRunnable: Runnable) {
            notices += "available" to onClickRunnable
        }

        override fun displayAppUpdateInstallableInfo(onClickRunnable: Runnable) {
            notices += "installable" to onClickRunnable
        }
    }

    /**
     * Runs every task waiting on the main looper, where the fake manager's results arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anAvailableUpdateIsOfferedThenDownloadedThenInstalled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = FakeAppUpdateManager(activity)
        val handler = SimpleAppUpdateHandler(manager, infoHandler, object : ContextProvider {
            override val applicationContext: Context = activity.applicationContext
            override val activityContext: Context = activity
        })

        handler.performAppUpdateCheck()
        idle()
        // With no update set on the fake manager, the check displays no notice.
        assertEquals(emptyList<String>(), notices.map { it.first })

        // Makes an update with available version code 2 visible to the next check.
        manager.setUpdateAvailable(2)
        handler.performAppUpdateCheck()
        idle()
        assertEquals(listOf("available"), notices.map { it.first })

        // Clicking the "available" notice must start the update flow, which shows the confirmation
        // dialog.
        notices.last().second.run()
        idle()
        assertTrue(manager.isConfirmationDialogVisible)
        // Accepting and the download's progress are simulated by the fake manager, in this order.
        manager.userAcceptsUpdate()
        manager.downloadStarts()
        manager.downloadCompletes()
        idle()
        assertEquals(listOf("available", "installable"), notices.map { it.first })

        // Clicking the "installable" notice must complete the update, which shows the install
        // splash screen.
        notices.last().second.run()
        idle()
        assertTrue(manager.isInstallSplashScreenVisible)
    }
}
