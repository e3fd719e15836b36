/*
 * Line geometry with one coordinate list per vertex; init sets type to "LineString".
 */
package net.ixdavel.pellatia.feedback.closures.communication

class LineString(val coordinates: List<List<Double>>) : Geometry() {

    init {
        type = "LineString"
    }
}
