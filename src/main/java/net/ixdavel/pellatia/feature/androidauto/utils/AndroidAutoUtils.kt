/*
 * Shows long car toasts for a text or a string resource, each launched in a new main scope so the
 * toast is made on the main thread.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun CarContext.showToast(message: String) {
    MainScope().launch { CarToast.makeText(this@showToast, message, CarToast.LENGTH_LONG).show() }
}

fun CarContext.showToast(@StringRes resId: Int) {
    MainScope().launch { CarToast.makeText(this@showToast, resId, CarToast.LENGTH_LONG).show() }
}
