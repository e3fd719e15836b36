/*
 * Holds the CarContext weakly, so reading carContext gives null once the context is set to null or
 * collected.
 */
package net.ixdavel.androidauto

import androidx.car.app.CarContext
import java.lang.ref.WeakReference

class CarContextProvider {

    private var weakReference: WeakReference<CarContext>? = null

    var carContext: CarContext?
        get() = weakReference?.get()
        set(carContext) {
            weakReference = carContext?.let { WeakReference(it) }
        }
}
