package net.ixdavel.multiplatform.core.locale

/**
 * How a clock time shows its hours: 0–23, or 1–12 with AM and PM.
 */
enum class HourCycle {
    ZERO_TO_TWENTY_THREE,
    ONE_TO_TWELVE
}
