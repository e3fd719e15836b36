/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry). */
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
