/*
 * Checks that PellatiaConfiguration takes the backend address from a string resource unless a
 * system property overrides it, and that it maps the build-type property to an enum value.
 */
package net.ixdavel.pellatia.app

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.PellatiaConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PellatiaConfigurationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built once before any property is set, so the tests show that properties are read on each
     * access, not at construction.
     */
    private val configuration = PellatiaConfiguration(context)

    /**
     * Properties are JVM-wide; clearing them keeps one test's values out of the next.
     */
    @After
    fun clearProperties() {
        System.clearProperty("pellatia.service_url")
        System.clearProperty("pellatia.build_type")
    }

    @Test
    fun `the backend address is a setting that a system property points elsewhere`() {
        assertEquals(
            context.getString(R.string.pellatia_setting_service_url).trimEnd('/'),
            configuration.serviceUrl,
        )

        System.setProperty("pellatia.service_url", "http://localhost:9123/")

        // The trailing slash goes, so that paths can be appended
        assertEquals("http://localhost:9123", configuration.serviceUrl)
        // The auth address is the trimmed base plus /v1/authenticate.
        assertEquals("http://localhost:9123/v1/authenticate", configuration.authServiceUrl)
    }

    @Test
    fun `an unknown build type counts as a release`() {
        System.setProperty("pellatia.build_type", "dev")
        assertEquals(PellatiaConfig.BuildType.DEV, configuration.buildType)

        System.setProperty("pellatia.build_type", "nightly")
        assertEquals(PellatiaConfig.BuildType.RELEASE, configuration.buildType)
    }
}
