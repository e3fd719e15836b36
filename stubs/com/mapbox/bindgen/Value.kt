/* Stand-in for the map SDK's bindings (com.mapbox.bindgen, not served by any registry): a generic value. */
package com.mapbox.bindgen

class Value(val contents: Any?) {
    override fun toString(): String = contents.toString()

    companion object {
        @JvmStatic
        fun nullValue(): Value = Value(null)
    }
}
