/*
 * Property delegate that calls onChange with the new value only when an assignment changes the
 * value by equality.
 */
package net.ixdavel.pellatia.core.utils

import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <T> Delegates.onChange(
    initialValue: T,
    crossinline onChange: (T) -> Unit,
): ReadWriteProperty<Any?, T> =
    object : ObservableProperty<T>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T,
        ) {
            // Assigning an equal value, such as 3 over 3, skips the callback, though the stored
            // value is still replaced.
            if (oldValue != newValue) {
                onChange(newValue)
            }
        }
    }
