/*
 * Tests PreferenceManager, a global store that must be initialised with a provider before use and
 * is torn down after each test. It covers listeners registered before initialisation and the
 * measurement unit read from a stored string. It also covers a provider whose values come from a
 * preferences file served by a local backend.
 */
package net.ixdavel.pellatia.core.persistence

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import java.util.concurrent.Executor
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.media.RetrofitOnlineFileLoader
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.common.persistence.RemotePreferenceProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider.MeasurementUnit
import net.ixdavel.pellatia.measurement.PreferenceBasedMeasurementUnitProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = PreferenceManager.tearDown()

    @Test
    fun `listeners registered before the preferences exist hear the changes of their key`() {
        // Undoes any setup left from earlier work, so reads fail until initialize is called.
        PreferenceManager.tearDown()
        assertThrows(PreferenceManager.PreferencesInitializationException::class.java) {
            PreferenceManager.getBoolean("any")
        }
        val heard = mutableListOf<String>()
        // Registered while uninitialised and under an upper-case key; it still hears setting_a,
        // and setting_b is not delivered to it.
        PreferenceManager.registerOnPellatiaPreferenceChangeListener("SETTING_A") { heard += it }

        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        PreferenceManager.storeBoolean("setting_a", true)
        PreferenceManager.storeBoolean("setting_b", true)

        assertEquals(listOf("setting_a"), heard)
    }

    @Test
    fun `distances are metric unless imperial units were chosen`() {
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        val provider = PreferenceBasedMeasurementUnitProvider()
        val key = net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key

        // With no stored value, the unit is METRIC.
        assertEquals(MeasurementUnit.METRIC, provider.measurementUnit)
        PreferenceManager.storeString(key, "IMPERIAL")
        assertEquals(MeasurementUnit.IMPERIAL, provider.measurementUnit)
        // Only the exact string IMPERIAL switches the unit; any other case falls back to METRIC.
        PreferenceManager.storeString(key, "imperial")
        assertEquals(MeasurementUnit.METRIC, provider.measurementUnit)
    }

    @Test
    fun `a whole number in the backend's preferences file is read as the setting's number`() {
        val backend = BackendStandIn(apiKey = "key").start()
        // One property, with key and value split by a semicolon, between the begin and end
        // markers.
        backend.catalog.files["android/preferences.txt"] = "<------PROPERTIES------>\nkey_settings_zoom_offset;2\n<------END------>".toByteArray()
        // Signed with the key, as the app's own client signs its calls.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "api-key key").build()) }.build()
        // The scalars converter lets the loader take the file body as a string.
        val loader = RetrofitOnlineFileLoader(Retrofit.Builder().baseUrl(backend.url).client(client).addConverterFactory(ScalarsConverterFactory.create()).build())
        val device = AndroidPreference().apply { init(context, R.xml.preferences_overview) }
        // The backend stops even when initialize throws; with the inline executor, any load handed
        // to it has already run by then.
        try {
            PreferenceManager.initialize(RemotePreferenceProvider(Executor { it.run() }, loader, device, "android/preferences.txt"))
        } finally {
            backend.stop()
        }

        // The default of 1 loses to the file's value of 2.
        assertEquals(2, PreferenceManager.getInt("key_settings_zoom_offset", 1))
    }
}
