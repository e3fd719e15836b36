/* Stand-in for KVault (com.liftric:kvault, not served by the registry this build reaches): a named
 * key-value store kept in the app's private SharedPreferences file. Each value is stored with its type,
 * so reading a key as another type than it was written gives null, as does a missing key. */
package com.liftric.kvault

import android.content.Context
import java.util.Base64

class KVault(context: Context, fileName: String? = null) {

    private val preferences = context.applicationContext.getSharedPreferences(
        fileName ?: DEFAULT_FILE_NAME,
        Context.MODE_PRIVATE
    )

    fun set(key: String, stringValue: String): Boolean = put(key, STRING, stringValue)
    fun set(key: String, intValue: Int): Boolean = put(key, INT, intValue.toString())
    fun set(key: String, longValue: Long): Boolean = put(key, LONG, longValue.toString())
    fun set(key: String, floatValue: Float): Boolean = put(key, FLOAT, floatValue.toString())
    fun set(key: String, doubleValue: Double): Boolean = put(key, DOUBLE, doubleValue.toString())
    fun set(key: String, boolValue: Boolean): Boolean = put(key, BOOL, boolValue.toString())
    fun set(key: String, dataValue: ByteArray): Boolean =
        put(key, DATA, Base64.getEncoder().encodeToString(dataValue))

    fun string(forKey: String): String? = get(forKey, STRING)
    fun int(forKey: String): Int? = get(forKey, INT)?.toIntOrNull()
    fun long(forKey: String): Long? = get(forKey, LONG)?.toLongOrNull()
    fun float(forKey: String): Float? = get(forKey, FLOAT)?.toFloatOrNull()
    fun double(forKey: String): Double? = get(forKey, DOUBLE)?.toDoubleOrNull()
    fun bool(forKey: String): Boolean? = get(forKey, BOOL)?.toBooleanStrictOrNull()
    fun data(forKey: String): ByteArray? = get(forKey, DATA)?.let { Base64.getDecoder().decode(it) }

    fun existsObject(forKey: String): Boolean = preferences.contains(forKey)

    fun deleteObject(forKey: String): Boolean = preferences.edit().remove(forKey).commit()

    fun clear(): Boolean = preferences.edit().clear().commit()

    private fun put(key: String, type: Char, value: String): Boolean =
        preferences.edit().putString(key, "$type$value").commit()

    private fun get(key: String, type: Char): String? =
        preferences.getString(key, null)?.takeIf { it.firstOrNull() == type }?.substring(1)

    private companion object {
        const val DEFAULT_FILE_NAME = "kvault"
        const val STRING = 's'
        const val INT = 'i'
        const val LONG = 'l'
        const val FLOAT = 'f'
        const val DOUBLE = 'd'
        const val BOOL = 'b'
        const val DATA = 'x'
    }
}
