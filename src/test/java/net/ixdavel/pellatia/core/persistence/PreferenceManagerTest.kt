package net.ixdavel.pellatia.core.persistence

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider.MeasurementUnit
import net.ixdavel.pellatia.measurement.PreferenceBasedMeasurementUnitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = PreferenceManager.tearDown()

    @Test
    fun `listeners registered before the preferences exist hear the changes of their key`() {
        PreferenceManager.tearDown()
        assertThrows(PreferenceManager.PreferencesInitializationException::class.java) {
            PreferenceManager.getBoolean("any")
        }
        val heard = mutableListOf<String>()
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

        assertEquals(MeasurementUnit.METRIC, provider.measurementUnit)
        PreferenceManager.storeString(key, "IMPERIAL")
        assertEquals(MeasurementUnit.IMPERIAL, provider.measurementUnit)
        PreferenceManager.storeString(key, "imperial")
        assertEquals(MeasurementUnit.METRIC, provider.measurementUnit)
    }
}
