/*
 * Yields the activity's default ViewModelProvider.Factory, reading it at each call rather than
 * once at construction.
 */
package net.ixdavel.pellatia.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
