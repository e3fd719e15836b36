/*
 * Sets up app-wide logging, the bitmap cache and two static delegates from injected parts, all
 * through initialize. Each step hands objects to static holders, so its effects are shared by the
 * whole process and not kept in this class. Loggers and metadata providers go to two separate log
 * facades, the app one and the multiplatform one. The cache size comes from the heap limit when
 * the companion is loaded.
 */
package net.ixdavel.pellatia.core.common.app

import javax.inject.Inject
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.logging.AndroidLogger
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.collections.BitmapCache
import net.ixdavel.pellatia.core.common.collections.BitmapLruCache
import net.ixdavel.pellatia.core.common.intent.IntentPublisher
import net.ixdavel.pellatia.core.common.intent.IntentPublisherDelegate
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandlerDelegate
import net.ixdavel.pellatia.core.logger.GMLog
import net.ixdavel.pellatia.core.logger.infrastructure.Logger
import net.ixdavel.pellatia.core.logger.meta.MetaData
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider

@Singleton
class AppInitializer @Inject constructor(
    private val loggers: Array<Logger>,
    private val metaDataProviders: Array<MetaDataProvider>,
    private val permissionRequestHandler: PermissionRequestHandler,
    private val intentPublisher: IntentPublisher,
    private val probeSendingErrorLogger: net.ixdavel.multiplatform.core.logging.Logger,
    private val pellatiaConfig: PellatiaConfig
) {
    fun initialize() {
        initLoggers()
        initBitmapCache()
        initDelegates()
    }

    private fun initLoggers() {
        for (logger in loggers) {
            GMLog.appendLogger(logger)
        }
        // This metadata provider is added before the injected ones. It builds a new ungrouped
        // entry on each call, carrying the config's instance id under the key DeviceId.
        GMLog.addMetaDataProvider {
            val data = MetaData(META_DATA_SOURCE)
            data.isGrouped = false
            data.put("DeviceId", pellatiaConfig.instanceId)
            data
        }
        for (metaDataProvider in metaDataProviders) {
            GMLog.addMetaDataProvider(metaDataProvider)
        }

        // The multiplatform facade has its own sinks, so it gets a platform logger and the
        // injected error logger in addition to the loggers above.
        net.ixdavel.multiplatform.core.logging.GMLog.append(AndroidLogger(false))
        net.ixdavel.multiplatform.core.logging.GMLog.append(probeSendingErrorLogger)
    }

    private fun initBitmapCache() {
        // Initialize bitmap lru cache
        BitmapCache.initialize(BitmapLruCache(MAX_MEMORY))
    }

    private fun initDelegates() {
        PermissionRequestHandlerDelegate.init(permissionRequestHandler)
        IntentPublisherDelegate.init(intentPublisher)
    }

    companion object {
        private const val META_DATA_SOURCE = "Config"

        // A sixteenth of the max heap, in kilobytes
        private val MAX_MEMORY = (Runtime.getRuntime().maxMemory() / 1024).toInt() / 16
    }
}
