/*
 * Returns the activity's defaultViewModelProviderFactory whenever invoked, so the factory is
 * looked up at call time, not construction.
 */
package net.ixdavel.pellatia.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentFactoryProducer2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
