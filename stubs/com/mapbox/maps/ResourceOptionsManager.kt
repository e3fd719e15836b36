/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): the resource options maps are
 * created with, kept as the project updates them. */
package com.mapbox.maps

import android.content.Context

/**
 * Keeps only an access token and a tile store mode, fewer options than the SDK's ResourceOptions,
 * and getDefault never reads its context.
 */
class ResourceOptions private constructor(val accessToken: String, val tileStoreUsageMode: TileStoreUsageMode) {
    fun toBuilder(): Builder = Builder().accessToken(accessToken).tileStoreUsageMode(tileStoreUsageMode)

    class Builder {
        private var accessToken: String = ""
        private var tileStoreUsageMode: TileStoreUsageMode = TileStoreUsageMode.READ_AND_UPDATE

        fun accessToken(accessToken: String): Builder = apply { this.accessToken = accessToken }

        fun tileStoreUsageMode(mode: TileStoreUsageMode): Builder = apply { this.tileStoreUsageMode = mode }

        fun build(): ResourceOptions = ResourceOptions(accessToken, tileStoreUsageMode)
    }
}

class ResourceOptionsManager private constructor(var resourceOptions: ResourceOptions) {
    fun update(block: ResourceOptions.Builder.() -> Unit) {
        resourceOptions = resourceOptions.toBuilder().apply(block).build()
    }

    companion object {
        private var instance: ResourceOptionsManager? = null

        @JvmStatic
        @Synchronized
        fun getDefault(context: Context, defaultToken: String? = null): ResourceOptionsManager {
            return instance ?: ResourceOptionsManager(
                ResourceOptions.Builder().accessToken(defaultToken ?: "").build()
            ).also { instance = it }
        }
    }
}
