/*
 * Stores an int under a key given as a string resource id after init with the preferences XML. It
 * reads the value back both by the resource's text and by the id, so both forms must name one
 * entry.
 */
package net.ixdavel.pellatia.core.common.persistence

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import net.ixdavel.pellatia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidPreferenceTest {

    @Test
    fun `a key given as a string resource addresses the entry named by its text`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preference = AndroidPreference()
        preference.init(context, R.xml.preferences_overview)

        preference.storeInt(R.string.key_settings_startup_count, 3)

        assertEquals(3, preference.getInt(context.getString(R.string.key_settings_startup_count)))
        assertEquals(3, preference.getInt(R.string.key_settings_startup_count, 0))
    }
}
