/*
 * Keeps the car context behind a weak reference, so reading it gives null once the context is
 * garbage collected.
 */
package net.ixdavel.pellatia.feature.androidauto.system.core

import androidx.car.app.CarContext
import java.lang.ref.WeakReference

class CarContextProvider {

    private var weakReference: WeakReference<CarContext>? = null

    var carContext: CarContext?
        get() = weakReference?.get()
        set(carContext) {
            weakReference = carContext?.let {
                WeakReference<CarContext>(it)
            }
        }
}
