/*
 * Yields CreationExtras when invoked: the given producer's result if one was passed, otherwise the
 * activity's defaultViewModelCreationExtras.
 */
package net.ixdavel.pellatia.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
