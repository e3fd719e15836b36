/*
 * Fetches the named file through the online loader on every read of blacklist and parses each
 * id;label line into an entry. Nothing is cached between reads.
 */
package net.ixdavel.pellatia.history.blacklist

import net.ixdavel.pellatia.core.common.media.OnlineFileLoader
import net.ixdavel.pellatia.history.blacklist.BlacklistProvider.Entry

class RemoteBlacklistProvider(
    private val onlineFileLoader: OnlineFileLoader,
    private val filename: String
) : BlacklistProvider {

    override val blacklist: List<Entry>
        get() {
            val blacklistString = try {
                // A null result or any load failure becomes an empty string, so the property
                // yields an empty list instead of throwing.
                onlineFileLoader.load(filename) ?: ""
            } catch (e: Exception) {
                ""
            }

            return blacklistString
                .split("\n")
                .filter { it.contains(";") }
                .map {
                    val parts = it.split(";")
                    Entry(parts[0], parts[1])
                }
        }
}
