/*
 * Single-position geometry whose init sets the inherited type to "Point".
 */
package net.ixdavel.pellatia.feedback.closures.communication

class Point(val coordinates: List<Double>) : Geometry() {

    init {
        type = "Point"
    }
}
