/*
 * Runs SimpleCrashReportController against the persistence-backed crash report storage and a
 * client that throws IOException while backendReachable is false and otherwise collects each
 * report in sent. The test records a crash through uncaughtException, tries to send while offline,
 * then sends once the flag is set, checking the storage after each step.
 */
package net.ixdavel.pellatia.reporting.crash

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportControllerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val storage = PellatiaPersistenceCrashReportStorage()
    private val sent = mutableListOf<CrashReport>()
    private var backendReachable = false

    private val client = object : CrashReportClient {
        override fun sendCrashReport(crashReport: CrashReport) {
            if (!backendReachable) throw IOException("offline")
            sent += crashReport
        }
    }

    /**
     * The task runner calls run() at once on the calling thread, so stored and sent reports can be
     * checked right after each call.
     */
    private val controller = SimpleCrashReportController(
        client,
        storage,
        { it.run() },
        PellatiaConfiguration(context),
    )

    @Before
    fun initPersistence() {
        // Persistence is initialised before the storage is read, and stored reports are cleared so
        // the test starts with none.
        PersistenceManager.initialize(AndroidPersistence(context))
        storage.clearStoredCrashReports()
    }

    @Test
    fun `a crash is kept until it could be sent`() {
        controller.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        assertTrue(storage.hasCrashReports())

        // Sending fails: the report is stored again for the next start
        controller.processCrashReports()
        assertTrue(storage.hasCrashReports())
        assertTrue(sent.isEmpty())

        backendReachable = true
        controller.processCrashReports()

        assertFalse(storage.hasCrashReports())
        // A report's name is the qualified class name of the thrown exception.
        assertEquals(listOf("java.lang.IllegalStateException"), sent.map { it.name })
        assertTrue(sent.single().stacktrace.contains("boom"))
    }
}
