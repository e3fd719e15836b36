/*
 * Translates between the service's protobuf messages and the app's own location and neighbour
 * types, in both directions, keeping no state of its own.
 */
package com.ixdavel.pellatia.neighbour.communication.grpc

import com.ixdavel.pellatia.neighbour.NearestNeighbourRepository

import ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed

object ModelConverter {

    /**
     * Protobuf getters never return null, so an unset location, heading or speed in the response
     * arrives here as zeros rather than as missing values.
     */
    fun convert(livePosition: NearestNeighbourOuterClass.LivePosition): NearestNeighbourRepository.Neighbour {

        return NearestNeighbourRepository.Neighbour(
            livePosition.sessionId,
            Location(
                livePosition.type,
                livePosition.timestampMs,
                LatLng(
                    livePosition.location.position.lat,
                    livePosition.location.position.lng
                ),
                heading = livePosition.location.heading.degrees,
                speed = Speed.fromMs(livePosition.location.speed.metersPerSecond)
            ),
            Duration.fromMilliseconds(livePosition.timeToLiveMs),
            livePosition.source,
            livePosition.softwareId
        )


    }

    /**
     * Position is always set; accuracy, altitude, heading and speed are copied only when non-null,
     * so a missing value stays unset in the message rather than being sent as zero.
     */
    fun convert(location: Location): NearestNeighbourOuterClass.Location {
        val builder = NearestNeighbourOuterClass.Location.newBuilder()
            .setPosition(
                NearestNeighbourOuterClass.GeoLocation.newBuilder()
                    .setLat(location.latLng.latitude)
                    .setLng(location.latLng.longitude)
            )

        // Inside each run block this is the value itself, so inMeters and inMs read from it.
        location.accuracy?.run {
            builder.setAccuracy(NearestNeighbourOuterClass.Length.newBuilder().setMeters(inMeters()))
        }

        location.altitude?.run {
            builder.setAltitude(NearestNeighbourOuterClass.Length.newBuilder().setMeters(inMeters()))
        }

        location.heading?.run {
            builder.setHeading(NearestNeighbourOuterClass.Angle.newBuilder().setDegrees(this))
        }

        location.speed?.run {
            builder.setSpeed(NearestNeighbourOuterClass.Speed.newBuilder().setMetersPerSecond(inMs()))
        }

        return builder.build()
    }

}
