package net.ixdavel.pellatia.activity

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import java.time.Duration
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Sets the main looper's clock to the wall clock's time, before the start: a test that lets the
 * app's clock ([Time], instrumented with `instrumentedPackages = ["net.ixdavel.multiplatform.core.time"]`)
 * follow the looper's can then drive for minutes in moments, with dates as they are.
 */
fun startAtWallClockTime() =
    ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()))

/**
 * Drives north from [from] at [kmh] for [seconds], a fix every [every] seconds, each fix waited for
 * until the navigation's progress, which runs in real time, has taken it; gives where it ends.
 */
fun MapScreenRun.driveNorth(from: LatLng, kmh: Double, seconds: Int, every: Int = 5): LatLng {
    var position = from
    repeat(seconds / every) {
        idle(every * 1000L)
        position = LatLng(position.latitude + kmh / 3.6 * every / METERS_PER_DEGREE, position.longitude)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = position.latitude
            longitude = position.longitude
            accuracy = 5f
            speed = (kmh / 3.6).toFloat()
            bearing = 0f
            time = Time.currentTimeMs
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        await<Any> {
            map.navigationSdk.navigationState?.routeProgress?.locationOnRoute?.originalLocation?.takeIf { it.timestamp >= fix.time }
        }
    }
    return position
}

private const val METERS_PER_DEGREE = 111_195.0
