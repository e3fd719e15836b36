/*
 * Wraps one KVault instance behind typed setters and getters. Each set overload forwards to the
 * matching KVault setter. Each getXOrNull reads through KVault's typed accessor and yields null
 * when nothing comes back, and getXOrDefault adds an elvis fallback on top. has, delete and clear
 * forward to KVault's existence check, removal and wipe.
 */
package net.ixdavel.multiplatform.feedback.zendesk.persistence

class KeyValueStore(kVaultProvider: KVaultProvider) {
    /**
     * Obtained once at construction, so every call on this wrapper uses the same store rather than
     * creating a new KVault each time.
     */
    private val store = kVaultProvider.provide()

    fun set(key: String, value: String) { store.set(key, value) }
    fun set(key: String, value: Int) { store.set(key, value) }
    fun set(key: String, value: Long) { store.set(key, value) }
    fun set(key: String, value: Float) { store.set(key, value) }
    fun set(key: String, value: Double) { store.set(key, value) }
    fun set(key: String, value: Boolean) { store.set(key, value) }
    fun set(key: String, value: ByteArray) { store.set(key, value) }

    fun getStringOrNull(key: String): String? = store.string(key)
    fun getIntOrNull(key: String): Int? = store.int(key)
    fun getLongOrNull(key: String): Long? = store.long(key)
    fun getFloatOrNull(key: String): Float? = store.float(key)
    fun getDoubleOrNull(key: String): Double? = store.double(key)
    fun getBoolOrNull(key: String): Boolean? = store.bool(key)
    fun getByteArrayOrNull(key: String): ByteArray? = store.data(key)

    /**
     * The default is used only when the OrNull getter returns null. For example,
     * getIntOrDefault("k", 5) returns 5 when k is absent and the stored Int otherwise.
     */
    fun getStringOrDefault(key: String, default: String) = getStringOrNull(key) ?: default
    fun getIntOrDefault(key: String, default: Int) = getIntOrNull(key) ?: default
    fun getLongOrDefault(key: String, default: Long) = getLongOrNull(key) ?: default
    fun getFloatOrDefault(key: String, default: Float) = getFloatOrNull(key) ?: default
    fun getDoubleOrDefault(key: String, default: Double) = getDoubleOrNull(key) ?: default
    fun getBoolOrDefault(key: String, default: Boolean) = getBoolOrNull(key) ?: default
    fun getByteArrayOrDefault(key: String, default: ByteArray) =
        getByteArrayOrNull(key) ?: default

    fun has(key: String) = store.existsObject(key)
    fun delete(key: String) = store.deleteObject(key)
    fun clear() = store.clear()
}
