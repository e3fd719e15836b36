/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): how a map is rendered. */
package com.mapbox.maps

class MapOptions private constructor(val contextMode: ContextMode?) {
    class Builder {
        private var contextMode: ContextMode? = null

        fun contextMode(contextMode: ContextMode?): Builder = apply { this.contextMode = contextMode }

        fun build(): MapOptions = MapOptions(contextMode)
    }
}
