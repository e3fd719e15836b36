package net.ixdavel.multiplatform.core.units

/**
 * The time needed to cover this length at the given speed: 100 m at 10 m/s take 10 s.
 */
operator fun Length.div(speed: Speed): Duration = Duration.fromSeconds(inMeters() / speed.inMs())

/**
 * The speed that covers this length in the given time: 100 m in 10 s is 10 m/s.
 */
operator fun Length.div(duration: Duration): Speed =
    Speed.fromMs(inMeters() * 1000.0 / duration.inWholeMilliseconds())
