/*
 * Picks a country code by trying three sources in order and taking the first non-empty one. The
 * sources are the network operator's country, then the SIM's country, then the default locale. The
 * context is read from the provider on every access. Telephony lookups that throw are logged and
 * count as missing.
 */
package net.ixdavel.pellatia.core.common.country

import android.content.Context
import android.telephony.TelephonyManager
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.app.ContextProvider
import java.util.Locale

class NetworkBasedCountryCodeProvider(
    private val contextProvider: ContextProvider
) : CountryCodeProvider {

    private val context: Context
        get() = contextProvider.applicationContext

    private fun getSimCountryIso(): String? {
        // A failed cast or service lookup gives null, so the getter falls through to the next
        // source.
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
        } catch (e: Exception) {
            GMLog.e(e)
            null
        }
    }

    private fun getNetworkCountryIso(): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        } catch (e: Exception) {
            GMLog.e(e)
            null
        }
    }

    private fun getLocaleCountry(): String {
        return Locale.getDefault().country
    }

    override val countryCode: String?
        get() {
            // For example, a network value of "" and a SIM value of "de" give "de". If both are
            // empty, the locale country is returned as-is.
            return getNetworkCountryIso()?.takeIf { it.isNotEmpty() }
                ?: getSimCountryIso()?.takeIf { it.isNotEmpty() }
                ?: getLocaleCountry()
        }
}
