/*
 * Holds one green phase, with a start and an optional end.
 */
package net.ixdavel.multiplatform.trafficsignals.greenphase

import net.ixdavel.multiplatform.core.units.Timestamp

data class GreenPhase(val start: Timestamp, val end: Timestamp?)
