/*
 * Tells whether a location's provider name contains beacon or hybrid.
 */
package net.ixdavel.pellatia.feature.beacon

import net.ixdavel.multiplatform.core.location.Location

val Location.fromBeacon: Boolean
    get() {
        val provider: String = this.provider

        return provider.contains("beacon") || provider.contains("hybrid")
    }
