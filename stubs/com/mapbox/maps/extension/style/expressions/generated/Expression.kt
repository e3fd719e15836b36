/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a style expression, kept in the
 * JSON form of the style specification. */
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor(private val json: String) {
    override fun toString(): String = json

    override fun equals(other: Any?): Boolean = other is Expression && other.json == json

    override fun hashCode(): Int = json.hashCode()

    companion object {
        @JvmStatic
        fun fromRaw(expression: String): Expression = Expression(expression)
    }
}
