/*
 * Makes a locale the JVM default and writes it into an activity's or application's resources, so
 * later resource lookups resolve in that locale.
 */
package net.ixdavel.pellatia.core.utils

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import java.util.Locale

object LocaleUtils {
    fun applyLocale(
        activity: Activity,
        locale: Locale,
    ) {
        Locale.setDefault(locale)
        // A fresh Configuration holds only the locale, rather than a copy of the current settings.
        val configuration = Configuration()
        configuration.setLocale(locale)
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

    fun applyLocale(
        application: Application,
        locale: Locale,
    ) {
        Locale.setDefault(locale)
        // Unlike the activity variant, this starts from the current configuration, so only its
        // locale changes.
        val configuration: Configuration? = application.resources.configuration
        configuration?.setLocale(locale)
        application.resources.updateConfiguration(configuration, application.resources.displayMetrics)
    }
}
