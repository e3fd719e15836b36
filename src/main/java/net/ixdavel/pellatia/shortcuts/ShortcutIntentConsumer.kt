/*
 * Turns app-shortcut intents with a matching URI scheme into a delayed navigation start.
 * canConsume and consume both check the scheme. consume then takes the id extra out of the intent,
 * reports the shortcut as used and posts processIntent on the handler, waiting longer when no
 * location is known yet. processIntent loads the home place from persistence or a recent entry
 * from history and passes it to navigationStartDelegate, logging failures instead of rethrowing
 * them.
 */
package net.ixdavel.pellatia.shortcuts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Handler
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate

/**
 * Starts navigation from app shortcut intents.
 */
class ShortcutIntentConsumer(
    private val context: Context,
    private val handler: Handler,
    private val locationRepository: LocationRepository,
    private val historyRepository: HistoryRepository,
    private val navigationStartDelegate: NavigationStartDelegate
) : IntentConsumer {

    override fun canConsume(intent: Intent): Boolean = isValidIntent(intent)

    /**
     * Returns true once the work is posted, before navigation has started, so a later failure is
     * only logged. If the intent has no id extra, the !! throws, the exception is logged and false
     * is returned.
     */
    override fun consume(activity: Activity, intent: Intent): Boolean {
        try {
            if (isValidIntent(intent)) {
                val shortcutId = extractShortcutId(intent)!!
                // Reporting happens before the delayed start, so the shortcut is counted even if
                // navigation later fails.
                flagShortcutUsed(shortcutId)
                // Without a known location, give it some time before starting navigation
                handler.postDelayed(
                    { processIntent(shortcutId) },
                    if (locationRepository.location != null) 0L else NO_LOCATION_DELAY
                )

                return true
            }
        } catch (exception: Exception) {
            GMLog.e(exception)
        }

        return false
    }

    /**
     * Only runs on API 25 (N_MR1) and above; older versions report nothing.
     */
    private fun flagShortcutUsed(shortCutId: String) {
        // flag shortcut as used
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)
            shortcutManager.reportShortcutUsed(shortCutId)
        }
    }

    /**
     * The exact id "id_home" is checked first, then any id containing "recent:"; other ids do
     * nothing.
     */
    private fun processIntent(shortcutId: String) =
        when {
            shortcutId == "id_home" -> startNavigationToHomeAddress()
            shortcutId.contains("recent:") -> startNavigationWithRecentId(shortcutId)
            else -> {
                // id is unknown
            }
        }

    private fun startNavigationWithRecentId(recentId: String) {
        try {
            // Get last history entries
            val routable = getRecentEntryByShortcutId(recentId)
            startNavigation(routable)
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    private fun startNavigation(routable: Routable): Unit = try {
        navigationStartDelegate.startNavigation(routable)
    } catch (exception: Exception) {
        GMLog.e(exception)
    }

    /**
     * Drops the first seven characters, so "recent:42" looks up id "42". It returns the first
     * history item that is a Routable with that id and throws when none matches;
     * startNavigationWithRecentId catches and logs that exception.
     */
    private fun getRecentEntryByShortcutId(shortcutId: String): Routable {
        val history = historyRepository.history
        val id = shortcutId.substring(7) // "recent:".length == 7

        // Try to return the matching item
        return history.firstOrNull { it is Routable && it.id == id } as? Routable
            ?: throw Exception(String.format("No entry found for [%s]", shortcutId))
    }

    private fun startNavigationToHomeAddress() {
        try {
            val routable = PersistenceManager.loadItem<Routable>("USER_HOME_PLACE")
            startNavigation(routable)
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    /**
     * The extra is removed once read, so consuming the same intent again finds no id.
     */
    private fun extractShortcutId(intent: Intent): String? {
        val shortcutId = intent.getStringExtra("id")

        if (shortcutId != null) {
            intent.removeExtra("id")
            gmLogDebug { shortcutId }
        }

        return shortcutId
    }

    /**
     * False when the intent, its data URI or its scheme is null.
     */
    private fun isValidIntent(intent: Intent?): Boolean =
        intent?.data?.scheme?.let { it == "nnvshortcut" } ?: false

    companion object {
        /**
         * Delay in milliseconds used when the location repository has no location; with a location
         * the task is posted with zero delay.
         */
        private const val NO_LOCATION_DELAY: Long = 1_500
    }
}
