/*
 * The callback through which the parking-area layer reports taps.
 */
package net.ixdavel.pellatia.features.parking

interface ParkingAreaClickedListener {

    fun onParkingAreaClicked(parkingArea: ParkingAreaRoutable)
}
