package net.ixdavel.multiplatform.navigation.ui.locale

import java.util.Locale

/**
 * The locale the app speaks and writes in.
 */
interface LocaleProvider {

    val locale: Locale
}
