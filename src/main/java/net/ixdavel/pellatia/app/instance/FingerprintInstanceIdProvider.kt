/*
 * Supplies an instance id from the fingerprinting library's device id, which is requested
 * asynchronously when the object is constructed. The callback stores the id and then wakes any
 * waiting callers through a lock condition. getInstanceId blocks for at most one second while the
 * id is still unset, and falls back to a random UUID if the id has not arrived by then.
 */
package net.ixdavel.pellatia.app.instance

import com.fingerprintjs.android.fingerprint.Configuration
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FingerprintInstanceIdProvider(contextProvider: ContextProvider) : InstanceIdProvider {
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    private var instanceId: String? = null

    init {
        FingerprinterFactory.getInstance(
            contextProvider.applicationContext,
            Configuration(
                version = 4
            )
        ).getDeviceId { deviceIdResult -> // Process the device ID result
            val deviceId = deviceIdResult.deviceId
            setInstanceId(deviceId)
            lock.withLock { condition.signalAll() }
        }
    }

    private fun setInstanceId(value: String?) {
        instanceId = value
        gmLogDebug(this) { "Using instance id [$instanceId]" }
    }

    override fun getInstanceId(): String {
        if (instanceId == null) {
            lock.withLock {
                gmLogDebug(this) { "Id not yet ready -> waiting" }
                condition.await(1, TimeUnit.SECONDS)
            }
        }
        // The random fallback is not stored, so each call made before the device id arrives
        // returns a different value.
        return instanceId ?: UUID.randomUUID().toString()
    }
}
