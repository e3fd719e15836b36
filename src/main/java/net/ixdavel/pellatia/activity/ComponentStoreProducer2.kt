/*
 * Returns the activity's viewModelStore whenever invoked, so the store is looked up at call time.
 */
package net.ixdavel.pellatia.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentStoreProducer2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
