/*
 * Gson mapping for a tour response: title, id and the next position with its name, level and GPS
 * coordinates, each field bound to the JSON key in its @SerializedName.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.provider;

import com.google.gson.annotations.SerializedName;

public class ESlotTourDto {


    @SerializedName("title")
    public String title;

    @SerializedName("tourId")
    public String tourId;

    @SerializedName("nextPosition")
    public Position nextPosition;

    public class Position {
        @SerializedName("positionName")
        public String name;

        @SerializedName("positionGps")
        public Location location;

        @SerializedName("level")
        public String level;

        class Location {
            @SerializedName("latitude")
            public double latitude;

            @SerializedName("longitude")
            public double longitude;

            /**
             * Mapped from the JSON but not read by HttpESlotTourProvider, which uses only latitude
             * and longitude.
             */
            @SerializedName("accuracy")
            public double accuracy;
        }
    }
}
