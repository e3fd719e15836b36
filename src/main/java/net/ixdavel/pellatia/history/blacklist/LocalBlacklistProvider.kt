/*
 * Loads blacklist entries once, at construction, by reading "blacklist.csv" line by line through
 * the activity context and splitting each line on ';'. If anything in the load throws, the error
 * is logged and the list stays empty.
 */
package net.ixdavel.pellatia.history.blacklist

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.android.utils.FileUtils
import java.io.IOException

class LocalBlacklistProvider(private val contextProvider: ContextProvider) : BlacklistProvider {

    /**
     * Stays empty when loadBlacklist() throws.
     */
    override var blacklist: List<BlacklistProvider.Entry> = emptyList()
        private set

    init {
        try {
            loadBlacklist()
        } catch (ex: Exception) {
            GMLog.e(ex)
        }
    }

    @Throws(IOException::class)
    private fun loadBlacklist() {
        blacklist = FileUtils
            .readFromFileByLine(contextProvider.activityContext, "blacklist.csv")
            .map { line ->
                val parts = line.split(";")
                // Only the first two fields are used. A line without ';' makes parts[1] throw,
                // which aborts the whole map before the assignment, so no partial list is kept.
                BlacklistProvider.Entry(parts[0], parts[1])
            }
    }
}
