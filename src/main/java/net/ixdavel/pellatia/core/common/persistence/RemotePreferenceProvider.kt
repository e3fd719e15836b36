/*
 * Serves preference reads from a key;value table that is fetched once in the background, and
 * delegates everything else to another provider. The constructor queues loadPreferences on the
 * executor, which fetches the file through the loader, keeps lines containing ';', and fills
 * remotePreferences through convertEntry and convert. String-key getters return a remote value
 * only when its stored type matches the getter. Resource-id getters, listeners, stores, flush and
 * clearValue go straight to the fallback. Until the load finishes, or if it fails early, the map
 * is empty and every read comes from the fallback.
 */
package net.ixdavel.pellatia.core.common.persistence

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader
import net.ixdavel.pellatia.core.persistence.PreferenceProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug

/**
 * Preference provider which reads values from a remote file and delegates everything else to a fallback provider.
 *
 * Only lines containing ';' are used, as key;value:
 * <------PROPERTIES------>
 * someAnnotationEntry
 * boolProperty;true
 * <------END------>
 *
 */
class RemotePreferenceProvider(executor: Executor, private val onlineFileLoader: OnlineFileLoader, private val fallbackPreferenceProvider: PreferenceProvider, filename: String) : PreferenceProvider {
        /**
         * The executor thread fills this map while getters may read it from other threads, which
         * is why it is a concurrent map. Its values are only the Boolean, Int, Float or String
         * results of convert.
         */
        private var remotePreferences: MutableMap<String, Any> = ConcurrentHashMap()

    init {
        // Loading is asynchronous, so the constructor returns before any remote value exists. A
        // failure is logged rather than thrown and keeps any entries already added.
        executor.execute {
            try {
                loadPreferences(filename)
            } catch (exception: Exception) {
                GMLog.e(exception)
            }

        }
    }

    private fun loadPreferences(filename: String) {
        // A null file content becomes an empty string. That splits into one empty line, which the
        // filter drops, so the map stays empty.
        onlineFileLoader.load(filename).orEmpty().split("\n")
                .filter { it.contains(";") }
                .forEach {
                    convertEntry(it)
                }

        gmLogDebug { remotePreferences.size.toString() + " loaded\n" + remotePreferences.toString() }
    }

    /**
     * The key is the text before the first ';' and the value is the text up to the next one.
     * Anything after a second ';' is ignored, so 'a;b;c' stores a -> "b", and 'key;' stores an
     * empty String. A repeated key keeps the value from its last line.
     */
    private fun convertEntry(it: String) {
        try {
            remotePreferences.put(it.split(";")[0], convert(it.split(";")[1]))
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    /**
     * Only the exact lowercase 'true' and 'false' become Boolean. Text toIntOrNull accepts, e.g.
     * '5', becomes an Int; other text toFloatOrNull accepts, e.g. '2.5', a Float. Anything else
     * stays a String.
     */
    private fun convert(value: String): Any {
        // The order of the checks matters. '3000000000' overflows Int, so toIntOrNull returns null
        // and it becomes Float 3.0E9. '1e3' also becomes Float 1000.0. 'True' is neither an exact
        // Boolean nor a number, so it stays a String.
        return when {
            (value == "true" || value == "false") -> value.toBoolean()
            (value.toIntOrNull() != null) -> value.toInt()
            (value.toFloatOrNull() != null) -> value.toFloat()
            else -> value
        }
    }

    /**
     * Listeners are registered only on the fallback, and loading remote values notifies nobody.
     */
    override fun registerOnPellatiaPreferenceChangeListener(onPellatiaPreferenceChangeListener: PreferenceProvider.OnPellatiaPreferenceChangeListener) {
        fallbackPreferenceProvider.registerOnPellatiaPreferenceChangeListener(onPellatiaPreferenceChangeListener)
    }

    override fun removeAllPreferenceChangeListener() {
        fallbackPreferenceProvider.removeAllPreferenceChangeListener()
    }

    /**
     * Resource-id lookups never consult the remote table, because that table is keyed only by
     * strings.
     */
    override fun getBoolean(res: Int): Boolean {
        return fallbackPreferenceProvider.getBoolean(res)
    }

    override fun getBoolean(res: Int, defaultValue: Boolean): Boolean {
        return fallbackPreferenceProvider.getBoolean(res, defaultValue)
    }

    override fun getBoolean(key: String): Boolean {
        // The remote value wins only when its stored type matches. For example, 'flag;1' is stored
        // as an Int, so getBoolean("flag") asks the fallback.
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Boolean) remotePreferences[key] as Boolean else fallbackPreferenceProvider.getBoolean(key))
    }

    /**
     * defaultValue only reaches the fallback; a matching remote Boolean is returned regardless of
     * it.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Boolean) remotePreferences[key] as Boolean else fallbackPreferenceProvider.getBoolean(key, defaultValue))
    }

    override fun getFloat(res: Int): Float {
        return fallbackPreferenceProvider.getFloat(res)
    }

    override fun getFloat(key: String): Float {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Float) remotePreferences[key] as Float else fallbackPreferenceProvider.getFloat(key))
    }

    override fun getInt(res: Int): Int {
        return fallbackPreferenceProvider.getInt(res)
    }

    override fun getInt(res: Int, defaultValue: Int): Int {
        return fallbackPreferenceProvider.getInt(res, defaultValue)
    }

    override fun getInt(key: String): Int {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Int) remotePreferences[key] as Int else fallbackPreferenceProvider.getInt(key))
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Int) remotePreferences[key] as Int else fallbackPreferenceProvider.getInt(key, defaultValue))
    }

    override fun getString(res: Int): String {
        return (fallbackPreferenceProvider.getString(res))
    }

    /**
     * A remote value that was parsed as a number or Boolean, such as 'name;42', is not returned as
     * text here; the fallback answers instead.
     */
    override fun getString(key: String): String {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is String) remotePreferences[key] as String else fallbackPreferenceProvider.getString(key))
    }

    override fun storeBoolean(res: Int, value: Boolean) {
        fallbackPreferenceProvider.storeBoolean(res, value)
    }

    /**
     * Stores write only to the fallback and leave remotePreferences untouched. So after 'x;true'
     * was loaded, storeBoolean("x", false) followed by getBoolean("x") still returns true.
     */
    override fun storeBoolean(key: String, value: Boolean) {
        fallbackPreferenceProvider.storeBoolean(key, value)
    }

    override fun storeFloat(res: Int, value: Float) {
        fallbackPreferenceProvider.storeFloat(res, value)
    }

    override fun storeFloat(key: String, value: Float) {
        fallbackPreferenceProvider.storeFloat(key, value)
    }

    override fun getLong(key: String): Long {
        return (if (remotePreferences.containsKey(key) && remotePreferences[key] is Long) remotePreferences[key] as Long else fallbackPreferenceProvider.getLong(key))
    }

    override fun getLong(res: Int): Long {
        return fallbackPreferenceProvider.getLong(res)
    }

    override fun storeLong(key: String, value: Long) {
        fallbackPreferenceProvider.storeLong(key, value)
    }

    override fun storeLong(res: Int, value: Long) {
        fallbackPreferenceProvider.storeLong(res, value)
    }

    override fun storeInt(res: Int, value: Int) {
        fallbackPreferenceProvider.storeInt(res, value)
    }

    override fun storeInt(key: String, value: Int) {
        fallbackPreferenceProvider.storeInt(key, value)
    }

    override fun storeString(res: Int, value: String) {
        fallbackPreferenceProvider.storeString(res, value)
    }

    override fun storeString(key: String, value: String) {
        fallbackPreferenceProvider.storeString(key, value)
    }

    override fun flush() {
        fallbackPreferenceProvider.flush()
    }

    /**
     * Only the fallback's value is cleared. A remote entry with the same key stays and still wins
     * on reads of its type.
     */
    override fun clearValue(key: String) {
        fallbackPreferenceProvider.clearValue(key)
    }

    override fun clearValue(key: Int) {
        fallbackPreferenceProvider.clearValue(key)
    }
}
