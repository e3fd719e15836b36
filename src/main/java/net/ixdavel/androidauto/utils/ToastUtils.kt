/*
 * Shows long car toasts, for plain text or a string resource, by launching each call in a new
 * main-thread coroutine scope.
 */
package net.ixdavel.androidauto.utils

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun CarContext.showToast(message: String) {
    MainScope().launch {
        // this@showToast is needed because inside launch, this refers to the coroutine scope.
        CarToast.makeText(this@showToast, message, CarToast.LENGTH_LONG).show()
    }
}

fun CarContext.showToast(@StringRes resId: Int) {
    MainScope().launch {
        CarToast.makeText(this@showToast, resId, CarToast.LENGTH_LONG).show()
    }
}
