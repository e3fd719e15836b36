/*
 * Picks a country code from three sources in order: the network country ISO from TelephonyManager,
 * then the SIM country ISO, then the default locale's country. A source is skipped when it is
 * null, empty or throws while being read. The result is therefore never null, but it can be empty
 * if the locale has no country.
 */
package net.ixdavel.pellatia.android.base.country

import android.content.Context
import android.telephony.TelephonyManager
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.app.ContextProvider
import java.util.Locale

/**
 * Provider for the country code. Uses the network service and the sim country code to determine the
 * country code.
 */
class NetworkBasedCountryCodeProvider(
        private val contextProvider: ContextProvider
) : CountryCodeProvider {

    override fun getCountryCode(): String {
        return networkCountryIso?.takeIf { it.isNotEmpty() }
                ?: simCountryIso?.takeIf { it.isNotEmpty() }
                ?: localeCountry
    }

    private val context: Context
        get() = contextProvider.applicationContext

    private val simCountryIso: String?
        get() {
            return try {
                // Any failure, such as a null service making the cast throw, is logged and becomes
                // null so that the next fallback is used.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.simCountryIso
            } catch (e: Exception) {
                GMLog.e(e)
                null
            }
        }

    private val networkCountryIso: String?
        get() {
            return try {
                val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telManager.networkCountryIso
            } catch (e: Exception) {
                GMLog.e(e)
                null
            }
        }

    private val localeCountry: String
        get() = Locale.getDefault().country
}
