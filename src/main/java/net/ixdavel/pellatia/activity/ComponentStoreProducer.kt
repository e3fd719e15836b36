/*
 * Yields the activity's ViewModelStore, reading it at each call rather than when this object is
 * constructed.
 */
package net.ixdavel.pellatia.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
