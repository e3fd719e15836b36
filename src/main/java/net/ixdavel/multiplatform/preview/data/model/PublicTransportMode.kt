/*
 * Lists the travel modes a leg can use, including walking.
 */
package net.ixdavel.multiplatform.preview.data.model

enum class PublicTransportMode {
    UNKNOWN,
    WALKING,
    BUS,
    TRAIN,
    TRAM,
}
