/*
 * Turns an Int percentage into a clamped 0–1 fraction: 50 gives 0.5f, 150 gives 1f, -5 gives 0f.
 */
package net.ixdavel.pellatia.feature.preview.data.extensions

import kotlin.ranges.coerceIn

val Int.percent: Float
    get() = (this / 100f).coerceIn(0f, 1f)
