/*
 * Gson-mapped tour record: a title, a tour id and the next position. That position carries a
 * level, a name and a GPS location with longitude, latitude and accuracy. The SerializedName keys
 * fix the JSON names, for example positionName fills name, so renaming a Java field leaves the
 * wire format unchanged.
 */
package net.ixdavel.pellatia.feature.eslot.provider;

import com.google.gson.annotations.SerializedName;

public class ESlotTourDto {

    public class Position {

        class Location {
            @SerializedName("longitude")
            public double longitude;
            @SerializedName("latitude")
            public double latitude;
            @SerializedName("accuracy")
            public double accuracy;
        }

        @SerializedName("level")
        public String level;
        @SerializedName("positionName")
        public String name;
        @SerializedName("positionGps")
        public Location location;

    }

    @SerializedName("title")
    public String title;
    @SerializedName("tourId")
    public String tourId;
    @SerializedName("nextPosition")
    public Position nextPosition;

}
