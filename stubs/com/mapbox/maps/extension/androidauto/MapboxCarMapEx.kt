/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): ties a MapboxCarMap to a session's lifecycle (set up with its observers when the session is
 * created) and a gesture handler to a screen's (in force while the screen is resumed). */
package com.mapbox.maps.extension.androidauto

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.maps.MapInitOptions

/**
 * On the session's create it sets up the map and registers the onCreated observers, and nothing is
 * undone when the session is destroyed; a screen's handler takes over on resume and, on pause,
 * gives way to a new default only if it is still the current one.
 */
object MapboxCarMapEx {
    @JvmStatic
    fun mapboxMapInstaller(session: Session): SessionInstaller = SessionInstaller(session)

    @JvmStatic
    fun mapboxMapInstaller(screen: Screen, mapboxCarMap: MapboxCarMap): ScreenInstaller = ScreenInstaller(screen, mapboxCarMap)

    class SessionInstaller internal constructor(private val session: Session) {
        private val observers = mutableListOf<MapboxCarMapObserver>()

        fun onCreated(vararg observers: MapboxCarMapObserver): SessionInstaller = apply { this.observers += observers }

        fun install(initializer: (CarContext) -> MapInitOptions): MapboxCarMap {
            val mapboxCarMap = MapboxCarMap()
            session.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    mapboxCarMap.setup(session.carContext, initializer(session.carContext))
                    observers.forEach { mapboxCarMap.registerObserver(it) }
                }
            })
            return mapboxCarMap
        }
    }

    class ScreenInstaller internal constructor(private val screen: Screen, private val mapboxCarMap: MapboxCarMap) {
        private var gestureHandler: MapboxCarMapGestureHandler? = DefaultMapboxCarMapGestureHandler()

        fun gestureHandler(gestureHandler: MapboxCarMapGestureHandler?): ScreenInstaller = apply {
            this.gestureHandler = gestureHandler
        }

        fun install(): MapboxCarMap {
            screen.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    mapboxCarMap.gestureHandler = gestureHandler
                }

                override fun onPause(owner: LifecycleOwner) {
                    if (mapboxCarMap.gestureHandler === gestureHandler) {
                        mapboxCarMap.gestureHandler = DefaultMapboxCarMapGestureHandler()
                    }
                }
            })
            return mapboxCarMap
        }
    }
}
