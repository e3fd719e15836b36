/*
 * Keeps one instance id across runs. It checks an in-memory cache first, then preferences under
 * the DEVICE_ID key, and only asks the wrapped provider when neither holds a value. A newly
 * obtained id is cached and written to preferences, so later calls and later runs reuse it rather
 * than asking the wrapped provider again.
 */
package net.ixdavel.pellatia.app.instance

import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug

class PersistingInstanceIdProvider(private val instanceIdProvider: InstanceIdProvider) :
    InstanceIdProvider {
    private var instanceId: String? = null

    private fun setInstanceId(value: String?) {
        instanceId = value
        gmLogDebug(this) { "Using instance id [$instanceId]" }
    }

    override fun getInstanceId(): String {
        val existingId = instanceId
        if (existingId != null) {
            return existingId
        }
        val persistedInstanceId = loadPersistedInstanceId()
        if (persistedInstanceId != null) {
            setInstanceId(persistedInstanceId)
            return persistedInstanceId
        }
        val newInstanceId = generateNewInstanceId()
        setInstanceId(newInstanceId)
        PreferenceManager.storeString(INSTANCE_ID, newInstanceId)
        return newInstanceId
    }

    private fun generateNewInstanceId(): String {
        return instanceIdProvider.getInstanceId()
    }

    private fun loadPersistedInstanceId(): String? {
        val persistedInstanceId = PreferenceManager.getString(INSTANCE_ID)
        // An empty stored string counts as absent and leads to a new id; a null from getString
        // throws here through the non-null assertion.
        return if (persistedInstanceId!!.isNotEmpty()) persistedInstanceId else null
    }

    companion object {
        private const val INSTANCE_ID = "DEVICE_ID"
    }
}
