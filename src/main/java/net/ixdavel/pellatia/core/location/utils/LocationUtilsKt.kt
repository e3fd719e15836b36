/*
 * Builds a new Location that copies provider, timestamp, position, altitude, speed, accuracy and
 * level, with the heading left null.
 */
@file:JvmName("LocationUtilsKt")

package net.ixdavel.pellatia.core.location.utils

import net.ixdavel.multiplatform.core.location.Location

fun Location.clearHeading() = Location(
    provider = provider,
    timestamp = timestamp,
    latLng = latLng,
    altitude = altitude,
    heading = null,
    speed = speed,
    accuracy = accuracy,
    level = level
)
