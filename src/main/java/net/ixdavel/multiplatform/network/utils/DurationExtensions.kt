/*
 * Bridges the core Duration type to a kotlin.time Duration by passing its whole-millisecond count
 * through unchanged.
 */
package net.ixdavel.multiplatform.network.utils

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.Duration as KtDuration

import net.ixdavel.multiplatform.core.units.Duration

fun Duration.toKtDuration(): KtDuration = inWholeMilliseconds().toDuration(DurationUnit.MILLISECONDS)
